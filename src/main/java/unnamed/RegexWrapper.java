package unnamed;

import java.util.regex.Pattern;

import kotlin.ranges.IntRange;

/**
 * A compiled regex (Kotlin's Regex), whose value is the Pattern. Built from an int it is instead a
 * one-value holder (kind 0, Kotlin's Ref.ObjectRef) or the list-code reject pattern (kind 1), whose
 * text the code does not hold: it is left blank, so it matches only an empty code.
 */
public final class RegexWrapper {
    public Object value;

    public RegexWrapper(String pattern) {
        this.value = Pattern.compile(pattern);
    }

    public RegexWrapper(int kind) {
        if (kind == 1) {
            this.value = Pattern.compile("");
        }
    }

    /** Replaces every match with what the replacer returns for it. */
    public String replaceWithCallback(CharSequence input, MentionReplacer replacer) {
        RegexMatchState match = MatcherUtil.findMatch(((Pattern) value).matcher(input), 0, input);
        if (match == null) {
            return input.toString();
        }
        StringBuilder builder = new StringBuilder(input.length());
        int last = 0;
        do {
            IntRange range = match.getRange();
            builder.append(input, last, range.getFirst());
            builder.append(replacer.invoke(match));
            last = range.getLast() + 1;
            match = match.nextMatch();
        } while (last < input.length() && match != null);
        if (last < input.length()) {
            builder.append(input, last, input.length());
        }
        return builder.toString();
    }

    /** Removes every match. */
    public String replaceAll(CharSequence input) {
        return ((Pattern) value).matcher(input).replaceAll("");
    }

    public static MatchSequence matchAll(RegexWrapper regex, CharSequence input) {
        return new MatchSequence(regex, input);
    }
}
