// Stand-in for Kotlin's Regex.findAll sequence, under the name the app's code uses.
package unnamed;

import java.util.Iterator;
import java.util.regex.Pattern;

/** Every match of a regex in a text, found lazily one after another (Kotlin's Regex.findAll). */
public final class MatchSequence implements Iterable<RegexMatchState> {
    public final RegexWrapper regex;
    public final CharSequence input;

    public MatchSequence(RegexWrapper regex, CharSequence input) {
        this.regex = regex;
        this.input = input;
    }

    public RegexMatchState firstMatch() {
        return MatcherUtil.findMatch(((Pattern) regex.value).matcher(input), 0, input);
    }

    @Override
    public Iterator<RegexMatchState> iterator() {
        return new MatchIterator(this);
    }
}
