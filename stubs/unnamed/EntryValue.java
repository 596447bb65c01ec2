// Stand-in for the argument value SqliteBatch.addOperation stores beside a method name (not called there).
package unnamed;

public interface EntryValue {
}
