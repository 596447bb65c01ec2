package unnamed;

/**
 * A recognised line's text (kind 2), for joining the lines.
 */
public final class TextMapper implements ValueMapper {
    public final int kind;

    public TextMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object map(Object value) {
        return ((LineEntry) value).text;
    }
}
