// Stand-in for androidx.emoji2's EmojiCompatInitializer.BackgroundDefaultLoader as BackgroundTask2 kind 0
// reads it: request is what the default font-provider config is looked up with (the context).
package unnamed;

public final class EmojiFontRequest {
    public final Object request;

    public EmojiFontRequest(Object request) {
        this.request = request;
    }
}
