// Stand-in for the (unidentified) source type AppInfoHolder keeps; nothing is called on it.
package unnamed;

public interface InfoSource {
}
