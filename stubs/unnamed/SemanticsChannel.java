// Stand-in for Flutter's AccessibilityChannel under a project name: the engine JNI it switches semantics on.
package unnamed;

public final class SemanticsChannel {
    public final Object flutterJni;

    public SemanticsChannel(Object flutterJni) {
        this.flutterJni = flutterJni;
    }
}
