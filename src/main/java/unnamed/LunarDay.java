/*
 * Immutable value that holds a day, month, year and leap flag, with field-by-field equality, a
 * matching hash and a readable string form.
 */
package unnamed;

public final class LunarDay {
    public final int day;
    public final int month;
    public final int year;
    /**
     * Takes part in equality and hashing, so two days that differ only in this flag are unequal.
     */
    public final boolean isLeap;

    public LunarDay(int day, int month, int year, boolean isLeap) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.isLeap = isLeap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LunarDay)) {
            return false;
        }
        LunarDay lunarDay = (LunarDay) obj;
        if (this.day != lunarDay.day) {
            return false;
        }
        if (this.month != lunarDay.month) {
            return false;
        }
        return this.year == lunarDay.year && this.isLeap == lunarDay.isLeap;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, in step with equals. For
        // example, day 1, month 2, year 3 and not leap give ((1*31+2)*31+3)*31+1237 = 33043.
        return Boolean.hashCode(this.isLeap) + (Integer.hashCode(this.year) + (Integer.hashCode(this.month) + (Integer.hashCode(this.day) * 31)) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "LunarDay(day=" + this.day + ", month=" + this.month + ", year=" + this.year + ", isLeap=" + this.isLeap + ")";
    }
}
