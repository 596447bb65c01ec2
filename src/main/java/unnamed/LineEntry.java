package unnamed;

/**
 * One recognised text line with the vertical centre and left edge of its box, for reading order.
 */
public final class LineEntry {
    public final String text;
    public final int centerY;
    public final int left;

    public LineEntry(String text, int centerY, int left) {
        this.text = text;
        this.centerY = centerY;
        this.left = left;
    }
}
