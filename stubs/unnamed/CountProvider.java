// Stand-in for the (unidentified) supertype of CountedValue; CountedValue itself declares getCount().
package unnamed;

public interface CountProvider {
}
