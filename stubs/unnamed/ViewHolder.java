// Stand-in for the (merged, kind 17) helper object AppLifecycleOwner keeps as resumeTask (nothing reads its owner or kind).
package unnamed;

public final class ViewHolder {

    public ViewHolder(Object owner, int kind) {
    }
}
