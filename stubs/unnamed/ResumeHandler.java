// Stand-in for kotlinx.coroutines.ChildHandleNode as ResumeOnCancel passes it on: the child a finishing job waits for.
package unnamed;

public interface ResumeHandler {
}
