/*
 * Declares attachRenderer, detach and release; implementers decide what each one does.
 */
package unnamed;

public interface RendererBinding {

    void attachRenderer(io.flutter.embedding.engine.renderer.e renderer);

    void detach();

    void release();
}
