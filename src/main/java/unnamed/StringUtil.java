/*
 * String helpers: replace every occurrence of a substring, and test for a prefix.
 */
package unnamed;

public abstract class StringUtil extends StringBase {
    public static String replaceAllOccurrences(String str, String oldValue, String newValue) {
        str.getClass();
        int index = TextUtils.indexOf(str, oldValue, 0, false);
        if (index < 0) {
            return str;
        }
        int length = oldValue.length();
        // step is at least 1, so an empty oldValue still advances. An empty match occurs at every
        // position, so "abc" with "-" becomes "-a-b-c-".
        int step = length >= 1 ? length : 1;
        int remaining = str.length() - length;
        // The capacity allows for one replacement: length of str minus oldValue plus newValue. A
        // negative sum means int overflow and is reported as OutOfMemoryError.
        int capacity = newValue.length() + remaining;
        if (capacity < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder stringBuilder = new StringBuilder(capacity);
        int start = 0;
        do {
            stringBuilder = stringBuilder.append(str, start, index);
            stringBuilder.append(newValue);
            start = index + length;
            // Stopping at the end of str prevents searching past it after a match there.
            if (index >= str.length()) {
                break;
            }
            index = TextUtils.indexOf(str, oldValue, index + step, false);
        } while (index > 0);
        // The text after the last match is appended, so replacing "a" with "b" in "banana" yields
        // "bbnbnb".
        return stringBuilder.append(str, start, str.length()).toString();
    }

    public static boolean hasPrefix(String str, String prefix) {
        str.getClass();
        return str.startsWith(prefix);
    }
}
