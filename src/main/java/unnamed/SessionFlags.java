/*
 * Parcelable holding a version code and an enabled flag. It is written in a header-framed field
 * layout and read back through a FlagsCreator built with 7.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class SessionFlags extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SessionFlags> CREATOR = new FlagsCreator(7);
    public final int versionCode;
    public final boolean enabled;

    public SessionFlags(int versionCode, boolean enabled) {
        this.versionCode = versionCode;
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields 1 and 2 are each announced with a length of 4 before their int. The boolean is
        // stored as 1 or 0, and the header is closed after both fields.
        int beginObjectHeader = ParcelWriter.beginObjectHeader(20293, dest);
        int fieldLength = 4;
        ParcelWriter.writeShortPair(dest, 1, fieldLength);
        dest.writeInt(this.versionCode);
        ParcelWriter.writeShortPair(dest, 2, fieldLength);
        dest.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.finishObjectHeader(beginObjectHeader, dest);
    }
}
