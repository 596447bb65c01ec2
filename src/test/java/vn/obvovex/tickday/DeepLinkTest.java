/*
 * Checks how widget and notification extras reach Dart through the AppStart.DartSide harness. A
 * "!launch" before start supplies the cold-start intent, whose extras consumeLaunchAction hands
 * out once and then clears. A "!intent" to the running app is instead forwarded as an
 * onWidgetDeepLink call, recorded in dartCalls, and is not also kept for consumeLaunchAction.
 */
package vn.obvovex.tickday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChannelBinding;

/** Deep links from widgets and notifications: at a cold start, and into the running app. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own harness.
     */
    final AppStart.DartSide dart = new AppStart.DartSide(new PrintStream(new ByteArrayOutputStream()));

    @Test
    public void consumeLaunchActionReturnsTheColdStartExtrasOnce() throws Exception {
        dart.handle("!grant android.permission.POST_NOTIFICATIONS");
        // The extras use the extra_ key names; the reply maps them to dateIso, taskId and
        // widgetAction, and taskId is absent here.
        dart.handle("!launch {\"extra_date_iso\": \"2025-02-10\", \"extra_widget_action\": \"scan_business_card\"}");
        Map<?, ?> first = (Map<?, ?>) dart.reply(dart.call("consumeLaunchAction", null));
        assertEquals("2025-02-10", first.get("dateIso"));
        assertNull(first.get("taskId"));
        assertEquals("scan_business_card", first.get("widgetAction"));
        // The second call finds the cold-start extras already consumed.
        Map<?, ?> second = (Map<?, ?>) dart.reply(dart.call("consumeLaunchAction", null));
        assertNull(second.get("dateIso"));
        assertNull(second.get("widgetAction"));
    }

    @Test
    public void aNewIntentIsSentToDartAsOnWidgetDeepLink() throws Exception {
        dart.handle("!grant android.permission.POST_NOTIFICATIONS");
        dart.start();
        dart.handle("!intent {\"extra_task_id\": \"t-42\", \"extra_date_iso\": \"2025-03-01\"}");
        // This intent has none of the known extras, so it is not forwarded and only one Dart call
        // is recorded.
        dart.handle("!intent {\"unrelated\": \"x\"}");
        assertEquals(1, dart.dartCalls.size());
        ChannelBinding call = dart.dartCalls.get(0);
        assertEquals("onWidgetDeepLink", call.method);
        assertEquals("t-42", call.argument("taskId"));
        assertEquals("2025-03-01", call.argument("dateIso"));
        assertNull(call.argument("widgetAction"));
        Map<?, ?> pending = (Map<?, ?>) dart.reply(dart.call("consumeLaunchAction", null));
        assertNull("a delivered link is not returned again", pending.get("taskId"));
    }
}
