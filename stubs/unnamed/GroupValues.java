// Stand-in for Kotlin's MatchResult.groupValues, under the name the app's code uses.
package unnamed;

import java.util.AbstractList;

/**
 * The text of every group of one match, group 0 being the whole match (Kotlin's groupValues). A
 * group that took no part in the match reads as "".
 */
public final class GroupValues extends AbstractList<String> {
    public final RegexMatchState match;

    public GroupValues(RegexMatchState match) {
        this.match = match;
    }

    @Override
    public String get(int index) {
        String value = match.matcher.group(index);
        return value == null ? "" : value;
    }

    @Override
    public int size() {
        return match.matcher.groupCount() + 1;
    }
}
