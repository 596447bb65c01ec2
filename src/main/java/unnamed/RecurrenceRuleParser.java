/*
 * Turns a semicolon-separated KEY=VALUE recurrence string into a RecurrenceRule and renders that
 * rule as a Vietnamese label. parse splits the string, uppercases keys and trims values, then
 * reads FREQ, INTERVAL, CAL, FROM, BYDAY, BYMONTHDAY and BYMONTH with defaults and range checks.
 * describe calls parse and switches on the frequency to build the label.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class RecurrenceRuleParser {
    /**
     * A code's index here plus one is the weekday number stored in byDay, so MO becomes 1 and SU
     * becomes 7.
     */
    public static final List icalWeekdays = CollectionUtil.listOf(new String[]{"MO", "TU", "WE", "TH", "FR", "SA", "SU"});
    public static final List vnWeekdays = CollectionUtil.listOf(new String[]{"T2", "T3", "T4", "T5", "T6", "T7", "CN"});

    // Parses a "KEY=VALUE;..." rule; returns null when it is empty or has no FREQ.
    public static RecurrenceRule parse(String rule) {
        Integer parsedMonth;
        Integer parsedInterval;
        // A null or whitespace-only rule ends up as the empty string and yields null.
        String trimmed = rule == null ? null : TextUtils.trim(rule).toString();
        if (trimmed == null) {
            trimmed = "";
        }
        if (trimmed.length() == 0) {
            return null;
        }
        HashMap fields = new HashMap();
        Iterator segments = TextUtils.split(trimmed, new char[]{';'}).iterator();
        while (segments.hasNext()) {
            String segment = (String) segments.next();
            int separator = TextUtils.indexOf(segment, '=', 6);
            // A segment with no '=', or with '=' as its first character, is dropped silently.
            if (separator > 0) {
                String key = TextUtils.trim(segment.substring(0, separator)).toString();
                String upperKey = key.toUpperCase(Locale.ROOT);
                String value = TextUtils.trim(segment.substring(separator + 1)).toString();
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                fields.put(upperKey, value);
            }
        }
        String freqValue = (String) fields.get("FREQ");
        if (freqValue == null) {
            return null;
        }
        // FREQ is uppercased but not checked against known values; describe handles unknown ones.
        String freq = freqValue.toUpperCase(Locale.ROOT);
        String intervalValue = (String) fields.get("INTERVAL");
        // A missing or non-numeric INTERVAL becomes 1; clamping then maps "0" or "-3" to 1 and
        // "150" to 99.
        int interval = (intervalValue == null || (parsedInterval = StringsKt.toIntOrNull(intervalValue)) == null) ? 1 : parsedInterval.intValue();
        int clampedInterval = RangesKt.coerceIn(interval, 1, 99);
        String calValue = (String) fields.get("CAL");
        // CAL and FROM match case-insensitively; an absent or different value means false.
        boolean lunar = calValue != null ? calValue.equalsIgnoreCase("LUNAR") : false;
        String fromValue = (String) fields.get("FROM");
        boolean fromCompletion = fromValue != null ? fromValue.equalsIgnoreCase("COMPLETION") : false;
        ArrayList byDay = new ArrayList();
        String byDayValue = (String) fields.get("BYDAY");
        if (byDayValue != null) {
            Iterator codes = TextUtils.split(byDayValue, new char[]{','}).iterator();
            while (codes.hasNext()) {
                String code = TextUtils.trim((String) codes.next()).toString();
                String upperCode = code.toUpperCase(Locale.ROOT);
                int weekdayIndex = icalWeekdays.indexOf(upperCode);
                // Only exact two-letter codes match, so "1MO" or "XX" is skipped.
                if (weekdayIndex >= 0) {
                    byDay.add(Integer.valueOf(weekdayIndex + 1));
                }
            }
        }
        if (byDay.size() > 1) {
            Collections.sort(byDay);
        }
        ArrayList byMonthDay = new ArrayList();
        String byMonthDayValue = (String) fields.get("BYMONTHDAY");
        if (byMonthDayValue != null) {
            Iterator days = TextUtils.split(byMonthDayValue, new char[]{','}).iterator();
            while (days.hasNext()) {
                Integer monthDay = StringsKt.toIntOrNull(TextUtils.trim((String) days.next()).toString());
                // Only days 1 to 31 are kept; "0", "32" or "abc" are dropped.
                if (monthDay != null && 1 <= monthDay.intValue() && monthDay.intValue() < 32) {
                    byMonthDay.add(monthDay);
                }
            }
        }
        if (byMonthDay.size() > 1) {
            Collections.sort(byMonthDay);
        }
        String byMonthValue = (String) fields.get("BYMONTH");
        Integer byMonth = null;
        // BYMONTH must be one integer from 1 to 12; a list such as "1,2" fails to parse and leaves
        // byMonth null.
        if (byMonthValue != null && (parsedMonth = StringsKt.toIntOrNull(byMonthValue)) != null) {
            int month = parsedMonth.intValue();
            if (1 <= month && month < 13) {
                byMonth = parsedMonth;
            }
        }
        // The LinkedHashSet removes duplicates while keeping the sorted order, so BYDAY "FR,MO,FR"
        // becomes [1, 5].
        return new RecurrenceRule(freq, clampedInterval, CollectionUtil.toList(new LinkedHashSet(byDay)), CollectionUtil.toList(new LinkedHashSet(byMonthDay)), byMonth, lunar, fromCompletion);
    }

    /**
     * Returns null whenever parse does, i.e. for empty input or a missing FREQ.
     */
    public static String describe(String rule) {
        RecurrenceRule parsed = parse(rule);
        if (parsed == null) {
            return null;
        }
        List byDay = parsed.byDay;
        Collection byMonthDay = parsed.byMonthDay;
        boolean lunar = parsed.lunar;
        int interval = parsed.interval;
        String freq = parsed.freq;
        switch (freq) {
            case "DAILY":
                if (interval == 1) {
                    return "Hàng ngày";
                }
                // Any interval other than 1 is placed between the prefix and unit, so INTERVAL=3
                // reads as every 3 days.
                return StringFormat.surround("Mỗi ", " ngày", interval);
            case "WEEKLY":
                String weeklyLabel = interval == 1 ? "Hàng tuần" : StringFormat.surround("Mỗi ", " tuần", interval);
                if (byDay.isEmpty()) {
                    return weeklyLabel;
                }
                // Selected weekday numbers are appended in parentheses, each converted by
                // ContactFieldMapper(6).
                return weeklyLabel + " (" + CollectionUtil.joinToString(byDay, ", ", null, null, new ContactFieldMapper(6), 30) + ")";
            // Both workday frequencies return fixed labels that ignore the interval and any day
            // lists.
            case "WORKDAYS":
                return "Ngày làm việc (T2-T6)";
            case "VN_WORKDAYS":
                return "Ngày đi làm VN";
            case "MONTHLY":
                String monthlyLabel = interval == 1 ? "Hàng tháng" : StringFormat.surround("Mỗi ", " tháng", interval);
                if (lunar) {
                    // Because byMonthDay is sorted, BYMONTHDAY "15,1" also matches [1, 15] and
                    // gets the dedicated label.
                    if (byMonthDay.equals(CollectionUtil.listOf(new Integer[]{1, 15}))) {
                        return "Âm lịch (Mùng 1 & Rằm)";
                    }
                    // A lunar rule that lists days shows only those days and drops the interval;
                    // with no days it prefixes the monthly label.
                    return !byMonthDay.isEmpty() ? StringFormat.concat3("Âm lịch (Ngày ", CollectionUtil.joinToString(byMonthDay, ",", null, null, null, 62), ")") : "Âm lịch ".concat(monthlyLabel);
                }
                if (byMonthDay.isEmpty()) {
                    return monthlyLabel;
                }
                return monthlyLabel + " (Ngày " + CollectionUtil.joinToString(byMonthDay, ",", null, null, null, 62) + ")";
            case "YEARLY":
                String yearlyLabel = interval == 1 ? "Hàng năm" : StringFormat.surround("Mỗi ", " năm", interval);
                // Yearly labels use only the interval and the lunar flag; byDay, byMonthDay and
                // byMonth are not shown.
                return lunar ? "Âm lịch ".concat(yearlyLabel) : yearlyLabel;
        }
        // Any frequency outside the cases above gets the generic label.
        return "Lặp lại";
    }
}
