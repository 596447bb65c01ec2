// Stand-in for the iterator of Kotlin's Regex.findAll sequence, under the name the app's code uses.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a MatchSequence, asking for each next match only when the previous one is taken. */
public final class MatchIterator implements Iterator<RegexMatchState> {
    public final MatchSequence sequence;
    private RegexMatchState next;
    private boolean started;

    public MatchIterator(MatchSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public boolean hasNext() {
        if (!started) {
            started = true;
            next = sequence.firstMatch();
        }
        return next != null;
    }

    @Override
    public RegexMatchState next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        RegexMatchState current = next;
        next = current.nextMatch();
        return current;
    }
}
