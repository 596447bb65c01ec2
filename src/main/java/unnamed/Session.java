/*
 * An interface for an object that reports whether it is attached and exposes its Renderer.
 */
package unnamed;

public interface Session {
   boolean isAttached();

   Renderer getRenderer();
}
