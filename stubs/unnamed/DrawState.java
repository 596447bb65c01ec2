// Stand-in for the first-frame state of Flutter's FlutterActivityAndFragmentDelegate: whether drawing may start,
// and the pre-draw listener still installed (null once removed).
package unnamed;

public final class DrawState {
    public boolean ready;
    public Object listener;
}
