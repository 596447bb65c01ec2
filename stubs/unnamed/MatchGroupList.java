// Stand-in for Kotlin's MatchGroupCollection, under the name the app's code uses.
package unnamed;

import java.util.AbstractList;

/** The groups of one match (Kotlin's MatchGroupCollection); a group that did not match is null. */
public final class MatchGroupList extends AbstractList<String> {
    public final RegexMatchState match;

    public MatchGroupList(RegexMatchState match) {
        this.match = match;
    }

    @Override
    public String get(int index) {
        return match.matcher.group(index);
    }

    @Override
    public int size() {
        return match.matcher.groupCount() + 1;
    }
}
