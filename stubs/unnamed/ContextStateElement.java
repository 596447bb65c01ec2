// Stand-in for kotlinx.coroutines.ThreadContextElement under a project name: a context element that sets up
// thread state while a coroutine runs.
package unnamed;

public interface ContextStateElement extends ContextElement {
}
