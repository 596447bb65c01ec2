/*
 * Drives the free-text quick-add parser directly, without the activity, and reads the newest saved
 * task row back to check how each phrase sets the title, due date, time, priority, repeat rule,
 * lunar calendar type, money tags and mention tags. Every case goes through add, which passes
 * fixed defaults to TaskUtils.createTaskFromText and then reads the row with
 * WidgetQuickAddActivityTest.lastTask. Each assertion therefore needs that helper to return the
 * row that was just written. Expected dates come from the same TODAY value the parser receives, so
 * they hold on any run day.
 */
package vn.obvovex.tickday.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LunarCalendar;
import unnamed.SyncManager;
import unnamed.TaskUtils;

/** The free-text rules quick add rests on, through TaskUtils.createTaskFromText as saveAndClose calls it. */
@RunWith(RobolectricTestRunner.class)
public class QuickAddParseTest {
    /**
     * Read once and passed to the parser as its reference day, so the parser's dates and the
     * expected dates are computed from the same value.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private Context context;

    @Before
    public void setUp() {
        // The Robolectric application context; the parser opens the app database through it.
        context = RuntimeEnvironment.getApplication();
    }

    /** Quick add's defaults: today, no time, no priority, the inbox, no tags, no repeat, no note. */
    private Map<String, String> add(String text) {
        // Priority 0 means no priority was picked in the dialog, so any mark in the text decides
        // the priority.
        return add(text, 0);
    }

    private Map<String, String> add(String text, int priority) {
        // TODAY is the base date and "list-inbox" the target list, and the tag list is empty. The
        // returned id is only checked for null, because the row itself is read back separately.
        String id = TaskUtils.createTaskFromText(context, text, TODAY, null, priority, "list-inbox",
                Collections.emptyList(), false, false, null, "", false);
        // The failing phrase is put in the message so a broken case can be found among the several
        // adds in each test.
        assertTrue("not saved: " + text, id != null);
        return WidgetQuickAddActivityTest.lastTask(context);
    }

    @Test
    public void dateWords() {
        assertEquals(TODAY.plusDays(3).toString(), add("Trả sách 3 ngày nữa").get("due_date"));
        // Next Monday plus four days is Friday of the following week. If today is a Wednesday,
        // next(MONDAY) is five days ahead and Friday is nine days ahead. On a Monday, next(MONDAY)
        // skips to the following Monday, not today.
        LocalDate nextFriday = TODAY.with(TemporalAdjusters.next(DayOfWeek.MONDAY)).plusDays(4);
        Map<String, String> row = add("Đi khám thứ 6 tuần sau");
        assertEquals("Đi khám", row.get("title"));
        assertEquals(nextFriday.toString(), row.get("due_date"));
        LocalDate xmas = LocalDate.of(TODAY.getYear(), 12, 25);
        // A day/month with no year means its next occurrence. After 25 December the expected date
        // rolls into next year. On 25 December itself, isBefore is false, so today is expected.
        if (xmas.isBefore(TODAY)) xmas = xmas.plusYears(1);
        assertEquals(xmas.toString(), add("Tiệc 25/12").get("due_date"));
        // An impossible date is left in the title.
        row = add("Mã 31/2");
        assertEquals("Mã 31/2", row.get("title"));
        // With no readable date, the due date falls back to the TODAY passed in.
        assertEquals(TODAY.toString(), row.get("due_date"));
    }

    @Test
    public void timeOfDay() {
        Map<String, String> row = add("Ăn tối 7g rưỡi tối");
        assertEquals("Ăn tối", row.get("title"));
        // The evening word after the hour moves 7 to 19 and the half-hour word adds 30 minutes,
        // giving 19:30. Only the trailing time phrase is cut, so the same word inside the title
        // stays.
        assertEquals("19:30", row.get("due_time"));
        // A period word before the date shifts a bare hour: "chiều mai 3h" is 15:00 tomorrow.
        row = add("Họp chiều mai 3h");
        assertEquals("Họp", row.get("title"));
        assertEquals(TODAY.plusDays(1).toString(), row.get("due_date"));
        assertEquals("15:00", row.get("due_time"));
        row = add("Chạy 25h");
        assertEquals("Chạy 25h", row.get("title"));
        // Hour 25 is out of range, so the phrase stays in the title and no time is stored (null
        // column).
        assertNull(row.get("due_time"));
    }

    @Test
    public void priorityMarks() {
        // The three marks map to priority values 3, 2 and 1, which the row stores as strings.
        assertEquals("3", add("Sửa lỗi !gấp").get("priority"));
        assertEquals("2", add("Đọc sách !tb").get("priority"));
        Map<String, String> row = add("Tưới cây !thấp");
        assertEquals("1", row.get("priority"));
        assertEquals("Tưới cây", row.get("title"));
        // The priority picked in the dialog wins over the mark, which is still cut.
        row = add("Gửi mail !cao", 2);
        // The dialog's 2 is kept even though the mark would give a different value.
        assertEquals("2", row.get("priority"));
        assertEquals("Gửi mail", row.get("title"));
    }

    @Test
    public void repeatPhrases() {
        // Indexed by getValue() - 1, so Monday (1) gives "MO" and Sunday (7) gives "SU". With no
        // weekday named, BYDAY is today's weekday.
        String[] codes = {"MO", "TU", "WE", "TH", "FR", "SA", "SU"};
        Map<String, String> row = add("Tập gym mỗi 2 tuần");
        assertEquals("Tập gym", row.get("title"));
        assertEquals("FREQ=WEEKLY;INTERVAL=2;BYDAY=" + codes[TODAY.getDayOfWeek().getValue() - 1] + ";FROM=DUE",
                row.get("recurrence_rule"));
        // BYMONTHDAY is today's day of month; for example, on the 31st the expected rule says
        // BYMONTHDAY=31.
        assertEquals("FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=" + TODAY.getDayOfMonth() + ";FROM=DUE",
                add("Đóng tiền nhà hàng tháng").get("recurrence_rule"));
        assertEquals("FREQ=WORKDAYS;INTERVAL=1;FROM=DUE", add("Chấm công mỗi ngày làm việc").get("recurrence_rule"));
        row = add("Thắp hương mùng 1 và rằm");
        assertEquals("Thắp hương", row.get("title"));
        // The lunar first and fifteenth become a lunar monthly rule with both days.
        assertEquals("FREQ=MONTHLY;INTERVAL=1;CAL=LUNAR;BYMONTHDAY=1,15;FROM=DUE", row.get("recurrence_rule"));
        // The stored calendar type is "1" for lunar.
        assertEquals("1", row.get("calendar_type"));
        // The due date is the first day matching lunar day 1 or 15, as
        // LunarCalendar.nextMatchingDate computes it from TODAY.
        assertEquals(LunarCalendar.nextMatchingDate(TODAY, Arrays.asList(1, 15)).toString(), row.get("due_date"));
    }

    @Test
    public void lunarDates() {
        // Expected dates come from the same LunarCalendar instance, so these cases check the
        // parsing, not the calendar conversion.
        LunarCalendar lunar = LunarCalendar.calendar;
        Map<String, String> row = add("Giỗ ông 15/8 âm");
        assertEquals("Giỗ ông", row.get("title"));
        assertEquals("1", row.get("calendar_type"));
        assertEquals(lunar.findDateByDayMonth(TODAY, 15, 8).toString(), row.get("due_date"));
        // The named twelfth lunar month gives day 23 of month 12, looked up with the same
        // findDateByDayMonth call as the numeric form.
        assertEquals(lunar.findDateByDayMonth(TODAY, 23, 12).toString(), add("Cúng ông Táo 23 tháng chạp").get("due_date"));
        row = add("Đi chùa rằm tháng sau");
        assertEquals("Đi chùa", row.get("title"));
        // Expected date from LunarCalendar.findNextDate for lunar day 15, with the same arguments
        // shown here.
        assertEquals(lunar.findNextDate(TODAY, Collections.singletonList(15), 1).toString(), row.get("due_date"));
    }

    @Test
    public void noteWithoutBodySplitsAtItsColon() {
        // "__note__" is passed in the tag list instead of an empty list, which makes the parser
        // split the text at its first colon into title and note.
        TaskUtils.createTaskFromText(context, "Chợ: rau, cá", TODAY, null, 0, "list-inbox",
                Collections.singletonList("__note__"), false, false, null, "", false);
        Map<String, String> row = WidgetQuickAddActivityTest.lastTask(context);
        assertEquals("Chợ", row.get("title"));
        assertEquals("rau, cá", row.get("note_markdown"));
    }

    @Test
    public void moneyEntries() throws Exception {
        Map<String, String> row = add("Tiền điện 1.200.000đ");
        // An unsigned amount stays in the title but still adds a transaction tag.
        assertEquals("Tiền điện 1.200.000đ", row.get("title"));
        // Dots are thousands separators, so 1.200.000 is stored as 1200000. The tag is kind,
        // amount and category joined by colons after "__tx".
        assertEquals("[\"__tx:exp:1200000:0:utility_bill\"]", row.get("tags_json"));
        // A signed amount is cut from the title.
        row = add("+2tr5 lương");
        // The leading "+" both cuts the amount and marks the entry as income.
        assertEquals("lương", row.get("title"));
        // "2tr5" is read as 2,500,000: two millions plus five hundred thousand.
        assertEquals("[\"__tx:inc:2500000:0:general\"]", row.get("tags_json"));
        // "500k" is 500,000, and the gift wording picks the gift_out kind with the wedding
        // category.
        assertEquals("[\"__tx:gift_out:500000:0:wedding\"]", add("Mừng cưới 500k").get("tags_json"));
        // Amounts under 1000 are not money.
        assertEquals("[]", add("Mua 500đ kẹo").get("tags_json"));
    }

    @Test
    public void mentionForms() throws Exception {
        SQLiteDatabase db = TaskUtils.openTickDayDatabase(context);
        // Seeds one contact as JSON under the meta key the mention matcher reads. The row it
        // writes is the one lastTask skips.
        SyncManager.putMeta(db, "contacts_crm_v1",
                "[{\"id\":\"c-lan\",\"display_name\":\"Chị Lan\",\"full_name\":\"\",\"nickname\":\"Lan\"}]");
        // Closed before the parser opens the database again for the adds below.
        db.close();

        Map<String, String> row = add("Hẹn @Chị Lan cà phê");
        // The "@" is dropped and the matched contact's name stays in the title.
        assertEquals("Hẹn Chị Lan cà phê", row.get("title"));
        // The tag carries the contact's id and the role; plain wording gives "with".
        assertEquals("[\"__p:c-lan:with\"]", row.get("tags_json"));

        row = add("Nhờ @[Trần Văn Bình] gửi hồ sơ");
        assertEquals("Nhờ Trần Văn Bình gửi hồ sơ", row.get("title"));
        // The bracket form takes a multi-word name with no stored contact. The id in the tag is
        // not known in advance, so only its prefix and role are checked.
        String tag = new JSONArray(row.get("tags_json")).getString(0);
        assertTrue(tag, tag.startsWith("__p:") && tag.endsWith(":delegated"));

        // Handing-over wording gives the "delegated" role to the same stored contact.
        assertEquals("[\"__p:c-lan:delegated\"]", add("Giao cho @Chị Lan hồ sơ").get("tags_json"));

        // Lending money turns a "with" mention into "waiting".
        row = add("Chuyển @Minh 3tr cho vay");
        tag = row.get("tags_json");
        // The loan tag comes first and the mention tag last, so the check uses startsWith and
        // endsWith rather than a full match.
        assertTrue(tag, tag.startsWith("[\"__tx:loan_out:3000000:0:loan_settlement\",\"__p:") && tag.endsWith(":waiting\"]"));
    }
}
