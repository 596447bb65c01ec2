// Stand-in for Kotlin's kotlin.Unit (the one "no value" result), under the name the app's code uses.
package unnamed;

public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();

    private UnitResult() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
