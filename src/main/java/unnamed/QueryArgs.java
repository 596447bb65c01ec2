/*
 * Pairs SQL text with a list of bind arguments. bindTo binds each argument to an SQLiteQuery by
 * its 1-based position, and toArray returns the same converted values as an Object array. Both
 * pass each argument through toBindable, which turns a List of Integers into a byte[]. equals
 * compares the SQL and then each argument, comparing byte arrays by content, while hashCode uses
 * only the SQL.
 */
package unnamed;

import android.database.sqlite.SQLiteQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class QueryArgs {
    public final List bindArgs;
    public final String sql;

    public QueryArgs(String sql, List bindArgs) {
        List arrayList;
        this.sql = sql;
        // A null argument list becomes an empty list, so the constructor never leaves bindArgs
        // null.
        if (bindArgs == null) {
            arrayList = new ArrayList();
        } else {
            arrayList = bindArgs;
        }
        this.bindArgs = arrayList;
    }

    /**
     * SQLite parameters are numbered from 1, so the third argument binds at index 3; the error
     * message reports the 0-based position i, here 2.
     */
    public final void bindTo(SQLiteQuery statement) {
        List list = this.bindArgs;
        if (list != null) {
            int i = 0;
            for (Object arg : list) {
                // A List argument is converted to a byte[] first and therefore binds as a blob.
                Object value = toBindable(arg);
                int index = i + 1;
                if (value == null) {
                    statement.bindNull(index);
                } else if (value instanceof byte[]) {
                    statement.bindBlob(index, (byte[]) value);
                } else if (value instanceof Double) {
                    statement.bindDouble(index, ((Number) value).doubleValue());
                } else if (value instanceof Integer) {
                    // Integer and Boolean values both bind as longs, with Boolean as 1 or 0; types
                    // such as Float or Short reach the else branch and throw
                    // IllegalArgumentException.
                    statement.bindLong(index, (long) ((Number) value).intValue());
                } else if (value instanceof Long) {
                    statement.bindLong(index, ((Number) value).longValue());
                } else if (value instanceof String) {
                    statement.bindString(index, (String) value);
                } else if (value instanceof Boolean) {
                    statement.bindLong(index, ((Boolean) value).booleanValue() ? 1 : 0);
                } else {
                    throw new IllegalArgumentException("Could not bind " + value + " from index " + i + ": Supported types are null, byte[], double, long, boolean and String");
                }
                i = index;
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof QueryArgs)) {
            return false;
        }
        QueryArgs queryArgs = (QueryArgs) other;
        List list = queryArgs.bindArgs;
        String otherSql = queryArgs.sql;
        String sql = this.sql;
        if (sql != null) {
            if (!sql.equals(otherSql)) {
                return false;
            }
        } else if (otherSql != null) {
            return false;
        }
        // Lists of different lengths are unequal before any element is compared.
        if (this.bindArgs.size() != list.size()) {
            return false;
        }
        for (int i = 0; i < this.bindArgs.size(); i++) {
            // Only a pair in which both sides are byte[] is compared by content; every other pair,
            // including a byte[] against a non-array, goes through Objects.equals.
            if (!(this.bindArgs.get(i) instanceof byte[]) || !(list.get(i) instanceof byte[])) {
                if (!Objects.equals(this.bindArgs.get(i), list.get(i))) {
                    return false;
                }
            } else if (!Arrays.equals((byte[]) this.bindArgs.get(i), (byte[]) list.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only the SQL is hashed, which is consistent with equals, because equal objects always
        // share the same SQL.
        String sql = this.sql;
        if (sql != null) {
            return sql.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.sql);
        List list = this.bindArgs;
        // For example, SQL "SELECT 1" with arguments [5] prints "SELECT 1 [5]", and with no
        // arguments it prints only the SQL.
        sb.append((list == null || list.isEmpty()) ? "" : " " + list);
        return sb.toString();
    }

    public static Object toBindable(Object obj) {
        if (obj == null) {
            return null;
        }
        // Each element must be an Integer, or the cast throws ClassCastException, and a null
        // element throws when unboxed; only the low 8 bits are kept, so 255 becomes -1 and 256
        // becomes 0.
        if (obj instanceof List) {
            List list = (List) obj;
            byte[] bArr = new byte[list.size()];
            for (int i = 0; i < list.size(); i++) {
                bArr[i] = (byte) ((Integer) list.get(i)).intValue();
            }
            obj = bArr;
        }
        return obj;
    }

    /**
     * Applies the same conversion as bindTo and returns an empty array when there are no
     * arguments.
     */
    public final Object[] toArray() {
        ArrayList arrayList = new ArrayList();
        List list = this.bindArgs;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(toBindable(it.next()));
            }
        }
        return arrayList.toArray(new Object[0]);
    }
}
