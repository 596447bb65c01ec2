package unnamed;

import android.database.sqlite.SQLiteQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * An SQL string with positional bind arguments. bindArgs is never null after construction.
 */
public final class QueryArgs {
    public final List bindArgs;
    public final String sql;

    public QueryArgs(String str, List list) {
        List arrayList;
        this.sql = str;
        if (list == null) {
            arrayList = new ArrayList();
        } else {
            arrayList = list;
        }
        // A null list becomes an empty mutable list, so the other methods can use bindArgs
        // directly.
        this.bindArgs = arrayList;
    }

    public final void bindTo(SQLiteQuery statement) {
        List list = this.bindArgs;
        if (list != null) {
            int i = 0;
            for (Object o : list) {
                Object o2 = toBindable(o);
                // SQLite bind indexes start at 1, so the first argument binds at index 1.
                int i2 = i + 1;
                if (o2 == null) {
                    statement.bindNull(i2);
                } else if (o2 instanceof byte[]) {
                    statement.bindBlob(i2, (byte[]) o2);
                } else if (o2 instanceof Double) {
                    statement.bindDouble(i2, ((Number) o2).doubleValue());
                } else if (o2 instanceof Integer) {
                    // Integer and Boolean are both bound as long. Boolean true becomes 1 and false
                    // becomes 0.
                    statement.bindLong(i2, (long) ((Number) o2).intValue());
                } else if (o2 instanceof Long) {
                    statement.bindLong(i2, ((Number) o2).longValue());
                } else if (o2 instanceof String) {
                    statement.bindString(i2, (String) o2);
                } else if (o2 instanceof Boolean) {
                    statement.bindLong(i2, ((Boolean) o2).booleanValue() ? 1 : 0);
                } else {
                    // Any other type, Float included, is rejected here.
                    throw new IllegalArgumentException("Could not bind " + o2 + " from index " + i + ": Supported types are null, byte[], double, long, boolean and String");
                }
                i = i2;
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        // byte[] arguments are compared by content and all other arguments by equals(). hashCode
        // uses only sql, which stays consistent with this.
        if (!(other instanceof QueryArgs)) {
            return false;
        }
        QueryArgs queryArgs = (QueryArgs) other;
        List list = queryArgs.bindArgs;
        String str = queryArgs.sql;
        String str2 = this.sql;
        if (str2 != null) {
            if (!str2.equals(str)) {
                return false;
            }
        } else if (str != null) {
            return false;
        }
        if (this.bindArgs.size() != list.size()) {
            return false;
        }
        for (int i = 0; i < this.bindArgs.size(); i++) {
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
        String str = this.sql;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.sql);
        List list = this.bindArgs;
        sb.append((list == null || list.isEmpty()) ? "" : " " + list);
        return sb.toString();
    }

    public static Object toBindable(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof List) {
            List list = (List) obj;
            // A list of Integers becomes a byte array keeping each low 8 bits, so 200 becomes -56.
            // Any other element type throws ClassCastException.
            byte[] bArr = new byte[list.size()];
            for (int i = 0; i < list.size(); i++) {
                bArr[i] = (byte) ((Integer) list.get(i)).intValue();
            }
            obj = bArr;
        }
        return obj;
    }

    /**
     * Returns the arguments in bind order, with lists already converted to byte arrays.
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
