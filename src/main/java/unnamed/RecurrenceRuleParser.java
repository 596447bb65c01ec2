package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public abstract class RecurrenceRuleParser {
    /**
     * Position matters: parse stores index + 1, so MO is 1 and SU is 7; vnWeekdays follows the
     * same order.
     */
    public static final List icalWeekdays = CollectionUtil.listOf(new String[]{"MO", "TU", "WE", "TH", "FR", "SA", "SU"});
    public static final List vnWeekdays = CollectionUtil.listOf(new String[]{"T2", "T3", "T4", "T5", "T6", "T7", "CN"});

    // Parses a "KEY=VALUE;..." rule; returns null when it is empty or has no FREQ.
    public static RecurrenceRule parse(String rule) {
        Integer parseOrNull;
        Integer parseOrNull2;
        String string = rule == null ? null : TextUtils.trim(rule).toString();
        if (string == null) {
            string = "";
        }
        if (string.length() == 0) {
            return null;
        }
        HashMap mutableMap = new HashMap();
        Iterator it = TextUtils.split(string, new char[]{';'}).iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            int iIndexOfChar = TextUtils.indexOf(str, '=', 6);
            // Segments without '=' or with nothing before it are skipped; a repeated key keeps its
            // last value.
            if (iIndexOfChar > 0) {
                String string2 = TextUtils.trim(str.substring(0, iIndexOfChar)).toString();
                Locale locale = Locale.ROOT;
                locale.getClass();
                // Keys are upper-cased with Locale.ROOT so matching is case-insensitive and free
                // of locale-specific rules; values keep their case.
                String upperCase = string2.toUpperCase(locale);
                upperCase.getClass();
                String string3 = TextUtils.trim(str.substring(iIndexOfChar + 1)).toString();
                mutableMap.put(upperCase, string3);
            }
        }
        String str2 = (String) mutableMap.get("FREQ");
        if (str2 == null) {
            return null;
        }
        Locale locale2 = Locale.ROOT;
        locale2.getClass();
        // FREQ is not checked against known values; describe gives a generic label for unknown
        // ones.
        String upperCase2 = str2.toUpperCase(locale2);
        upperCase2.getClass();
        String str3 = (String) mutableMap.get("INTERVAL");
        // A missing or non-numeric INTERVAL means 1, then it is clamped, e.g. 0 becomes 1 and 250
        // becomes 99.
        int iIntValue = (str3 == null || (parseOrNull2 = Ints.parseIntOrNull(str3)) == null) ? 1 : parseOrNull2.intValue();
        int iClamp = MathUtils.clamp(iIntValue, 1, 99);
        String str4 = (String) mutableMap.get("CAL");
        // Both flags are false when their key is absent.
        boolean zEqualsIgnoreCase = str4 != null ? str4.equalsIgnoreCase("LUNAR") : false;
        String str5 = (String) mutableMap.get("FROM");
        boolean zEqualsIgnoreCase2 = str5 != null ? str5.equalsIgnoreCase("COMPLETION") : false;
        ArrayList arrayList = new ArrayList();
        String str6 = (String) mutableMap.get("BYDAY");
        if (str6 != null) {
            Iterator it2 = TextUtils.split(str6, new char[]{','}).iterator();
            while (it2.hasNext()) {
                String string4 = TextUtils.trim((String) it2.next()).toString();
                Locale locale3 = Locale.ROOT;
                locale3.getClass();
                String upperCase3 = string4.toUpperCase(locale3);
                upperCase3.getClass();
                // Only iCal codes are accepted here; unknown codes are dropped silently.
                int iIndexOf = icalWeekdays.indexOf(upperCase3);
                if (iIndexOf >= 0) {
                    arrayList.add(Integer.valueOf(iIndexOf + 1));
                }
            }
        }
        if (arrayList.size() > 1) {
            Collections.sort(arrayList);
        }
        ArrayList arrayList2 = new ArrayList();
        String str7 = (String) mutableMap.get("BYMONTHDAY");
        if (str7 != null) {
            Iterator it3 = TextUtils.split(str7, new char[]{','}).iterator();
            while (it3.hasNext()) {
                Integer parseOrNull3 = Ints.parseIntOrNull(TextUtils.trim((String) it3.next()).toString());
                // Keeps 1..31 only; zero, negatives and 32 or more are dropped.
                if (parseOrNull3 != null && 1 <= parseOrNull3.intValue() && parseOrNull3.intValue() < 32) {
                    arrayList2.add(parseOrNull3);
                }
            }
        }
        if (arrayList2.size() > 1) {
            Collections.sort(arrayList2);
        }
        String str8 = (String) mutableMap.get("BYMONTH");
        Integer num = null;
        if (str8 != null && (parseOrNull = Ints.parseIntOrNull(str8)) != null) {
            int iIntValue2 = parseOrNull.intValue();
            // Only one month in 1..12 is kept; anything else leaves it null.
            if (1 <= iIntValue2 && iIntValue2 < 13) {
                num = parseOrNull;
            }
        }
        // Sorting before the LinkedHashSet keeps ascending order while dropping duplicates, e.g.
        // BYDAY=SU,MO,MO gives [1, 7].
        return new RecurrenceRule(upperCase2, iClamp, CollectionUtil.toList(new LinkedHashSet(arrayList)), CollectionUtil.toList(new LinkedHashSet(arrayList2)), num, zEqualsIgnoreCase, zEqualsIgnoreCase2);
    }

    /**
     * Returns null whenever parse does, i.e. for blank input or no FREQ.
     */
    public static String describe(String rule) {
        RecurrenceRule recurrenceRuleParse = parse(rule);
        if (recurrenceRuleParse == null) {
            return null;
        }
        List list = recurrenceRuleParse.byDay;
        Collection collection = recurrenceRuleParse.byMonthDay;
        boolean z = recurrenceRuleParse.lunar;
        int i = recurrenceRuleParse.interval;
        String str = recurrenceRuleParse.freq;
        switch (str) {
            case "DAILY":
                if (i == 1) {
                    return "Hàng ngày";
                }
                return StringFormat.surround("Mỗi ", " ngày", i);
            case "WEEKLY":
                String strFormatCount = i == 1 ? "Hàng tuần" : StringFormat.surround("Mỗi ", " tuần", i);
                if (list.isEmpty()) {
                    return strFormatCount;
                }
                return strFormatCount + " (" + CollectionUtil.joinToString(list, ", ", null, null, new ContactFieldMapper(6), 30) + ")";
            // Workday frequencies ignore interval and BYDAY.
            case "WORKDAYS":
                return "Ngày làm việc (T2-T6)";
            case "VN_WORKDAYS":
                return "Ngày đi làm VN";
            case "MONTHLY":
                String strFormatCount2 = i == 1 ? "Hàng tháng" : StringFormat.surround("Mỗi ", " tháng", i);
                if (z) {
                    if (collection.equals(CollectionUtil.listOf(new Integer[]{1, 15}))) {
                        return "Âm lịch (Mùng 1 & Rằm)";
                    }
                    return !collection.isEmpty() ? StringFormat.concat3("Âm lịch (Ngày ", CollectionUtil.joinToString(collection, ",", null, null, null, 62), ")") : "Âm lịch ".concat(strFormatCount2);
                }
                if (collection.isEmpty()) {
                    return strFormatCount2;
                }
                return strFormatCount2 + " (Ngày " + CollectionUtil.joinToString(collection, ",", null, null, null, 62) + ")";
            case "YEARLY":
                String strFormatCount3 = i == 1 ? "Hàng năm" : StringFormat.surround("Mỗi ", " năm", i);
                // BYMONTH and BYMONTHDAY are not shown for yearly rules.
                return z ? "Âm lịch ".concat(strFormatCount3) : strFormatCount3;
        }
        // Unrecognised FREQ values get this generic label.
        return "Lặp lại";
    }
}
