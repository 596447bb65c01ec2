// Stand-in for the (merged, kind 17) helper object AppLifecycleOwner keeps as resumeTask: its owner and kind.
package unnamed;

public final class ViewHolder {
    public final Object owner;
    public final int kind;

    public ViewHolder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
