// Stand-in for kotlinx.coroutines.Job as a field type (CoroutineState.target).
package unnamed;

public interface JobHandle {
}
