// Stand-in for the runnable Flutter's PlatformPlugin posts on a system-UI visibility change (the int is the
// visibility flags): the bars count as shown while SYSTEM_UI_FLAG_FULLSCREEN (4) is clear.
package unnamed;

public final class VisibilityRunnable implements Runnable {
    public final Object owner;
    public final int visibility;

    public VisibilityRunnable(Object owner, int visibility) {
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        ((SystemUiVisibilityListener) owner).owner.systemChromeChanged((visibility & 4) == 0);
    }
}
