// Stand-in for Kotlin's kotlin.text.LinesIterator (the iterator of CharSequence.lineSequence()),
// under the name the app's code uses: the lines of a text, split at \n, \r\n or \r.
package unnamed;

import java.util.Iterator;

public final class LineIterator implements Iterator<String> {
    private final Iterator<String> lines;

    public LineIterator(CharSequence text) { this.lines = kotlin.text.StringsKt.lineSequence(text).iterator(); }

    @Override public boolean hasNext() { return lines.hasNext(); }

    @Override public String next() { return lines.next(); }
}
