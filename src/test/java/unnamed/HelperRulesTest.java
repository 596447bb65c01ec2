package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The Kotlin `$default` forms and argument orders that the app's calls rely on. */
public class HelperRulesTest {

    @Test
    public void joinToStringMaskTellsWhetherTheTransformApplies() {
        List<Object> items = Arrays.asList("a", 'b', 3);
        // 62 (RecurrenceRuleParser, WidgetQuickAddActivity): separator given, prefix/postfix/transform defaulted.
        assertEquals("a,b,3", CollectionUtil.joinToString(items, ",", null, null, v -> "x", 62));
        // 30 (BackgroundTask2 OCR lines): the transform is used.
        assertEquals("<a>\n<b>\n<3>", CollectionUtil.joinToString(items, "\n", null, null, v -> "<" + v + ">", 30));
    }

    @Test
    public void indexOfWithMaskSixSearchesFromTheStart() {
        // RecurrenceRuleParser/ReminderScheduler: indexOf(piece, '=', 6) splits "KEY=VALUE".
        assertEquals(4, TextUtils.indexOf("FREQ=DAILY=x", '=', 6));
        assertEquals(-1, TextUtils.indexOf("FREQ", '=', 6));
    }

    @Test
    public void countFirstFormsAndDefaultedMissingDelimiter() {
        assertEquals("abc", TextUtils.take(3, "abcdef"));
        assertEquals("def", TextUtils.takeRight(3, "abcdef"));
        assertEquals("b", CollectionUtil.getOrNull(1, Arrays.asList("a", "b")));
        // substringAfter(s, ':') without a missing value gives s back (WidgetQuickAddActivity time text).
        assertEquals("30", TextUtils.substringAfter("07:30", ':'));
        assertEquals("0730", TextUtils.substringAfter("0730", ':'));
    }
}
