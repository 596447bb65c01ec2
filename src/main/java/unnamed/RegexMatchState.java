/*
 * Holds one regex match: the Matcher positioned on it and the input it searched. Groups are built
 * lazily and cached, group values are a new view on each call, and getRange turns start and end
 * into an inclusive range. nextMatch continues the search with a new matcher over the same input,
 * leaving this state's matcher untouched.
 */
package unnamed;

import java.util.List;
import java.util.regex.Matcher;

import kotlin.ranges.IntRange;

public final class RegexMatchState {
    public final CharSequence input;
    public final Matcher matcher;
    /**
     * Null until the first getGroups call, then reused; it is not synchronized.
     */
    public MatchGroupList groupCache;

    public RegexMatchState(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    public List getGroups() {
        if (this.groupCache == null) {
            this.groupCache = new MatchGroupList(this);
        }
        return this.groupCache;
    }

    public GroupValues getGroupValues() {
        return new GroupValues(this);
    }

    public IntRange getRange() {
        Matcher matcher = this.matcher;
        int start = matcher.start();
        int end = matcher.end();
        // end is exclusive, so start 2 and end 5 give the range 2..4, and an empty match at 3
        // gives 3..2, which is empty.
        return end <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(start, end - 1);
    }

    public RegexMatchState nextMatch() {
        Matcher matcher = this.matcher;
        // After an empty match the search moves one past it, which keeps it from finding the same
        // empty match again; start and end 3 resume at 4.
        int end = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        CharSequence charSequence = this.input;
        // Past the end of the input there is no next match; an empty match at 5 in a 5-character
        // input gives 6 and returns null.
        if (end > charSequence.length()) {
            return null;
        }
        Matcher nextMatcher = matcher.pattern().matcher(charSequence);
        return MatcherUtil.findMatch(nextMatcher, end, charSequence);
    }
}
