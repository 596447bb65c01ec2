// Stand-in for Kotlin's kotlin.text.StringsKt__StringsJVMKt superclass chain (the facade parts StringUtil
// extends); it holds no members of its own that the app calls.
package unnamed;

public abstract class StringBase {
}
