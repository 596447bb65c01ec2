// Stand-in for the owner type SessionListener keeps (not called there).
package unnamed;

public interface SessionOwner {
}
