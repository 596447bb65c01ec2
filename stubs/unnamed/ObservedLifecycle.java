// Stand-in for androidx.lifecycle's Lifecycle as EmojiInitTask keeps it (not called there).
package unnamed;

public interface ObservedLifecycle {
}
