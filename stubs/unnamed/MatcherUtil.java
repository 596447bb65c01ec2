// Stand-in for Kotlin's Regex.find (RegexKt.findNext), under the name the app's code uses.
package unnamed;

import java.util.regex.Matcher;

/** Finds the next regex match (Kotlin's Regex.find): the match from index from on, or null. */
public final class MatcherUtil {
    private MatcherUtil() {
    }

    public static RegexMatchState findMatch(Matcher matcher, int from, CharSequence input) {
        return matcher.find(from) ? new RegexMatchState(matcher, input) : null;
    }
}
