package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A recognised line's text (kind 2), for joining the lines.
 */
public final class TextMapper implements Function1 {
    public final int kind;

    public TextMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return ((LineEntry) value).text;
    }
}
