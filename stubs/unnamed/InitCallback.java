// Stand-in for androidx.emoji2's EmojiCompat.MetadataRepoLoaderCallback: told when the emoji metadata
// loaded or failed.
package unnamed;

public interface InitCallback {
    void onLoaded(Object metadata);

    void onFailure(Throwable error);
}
