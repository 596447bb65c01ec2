// Stand-in for kotlinx.coroutines.JobSupport as ResumeOnCancel uses it: walking the child nodes, and finishing the
// job once no child is left to wait for (its final state is kept in completion).
package unnamed;

public abstract class JobSupport {
    public volatile Object completion;

    public static ListNode nextNode(ListNode node) {
        return node.next;
    }

    /** The state to finish with: the proposed one, unless the job already finished. */
    public Object tryResume(ResumeHandler child, Object proposedState) {
        Object done = completion;
        return done != null ? done : proposedState;
    }

    public void completeResume(Object state) {
        if (completion == null) {
            completion = state;
        }
    }
}
