// Stand-in for kotlinx.coroutines.ChildHandleNode as a type test: a handler that waits for its job's children.
package unnamed;

public interface ResumeAwareHandler {
}
