// Stand-in for kotlinx.coroutines.Empty (EMPTY_NEW / EMPTY_ACTIVE): the state of a job with no handler yet.
package unnamed;

public final class Incomplete {
    public final boolean active;

    public Incomplete(boolean active) {
        this.active = active;
    }
}
