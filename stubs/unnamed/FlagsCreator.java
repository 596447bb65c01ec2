// Stand-in for the R8-merged SafeParcelable creator of SessionFlags (kind 7): reads the object header and the two
// fields SessionFlags.writeToParcel writes (1: versionCode, 2: enabled), skipping unknown fields.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagsCreator implements Parcelable.Creator<SessionFlags> {

    public FlagsCreator(int kind) {
    }

    @Override
    public SessionFlags createFromParcel(Parcel in) {
        int header = in.readInt();
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int size = readSize(in, header);
        int start = in.dataPosition();
        int end = start + size;
        int versionCode = 0;
        boolean enabled = false;
        while (in.dataPosition() < end) {
            int fieldHeader = in.readInt();
            int fieldSize = readSize(in, fieldHeader);
            int fieldStart = in.dataPosition();
            // Field sizes are not checked here, unlike SafeParcelReader's readInt and readBoolean,
            // which fail unless the field is exactly 4 bytes.
            switch (fieldHeader & 0xFFFF) {
                case 1:
                    versionCode = in.readInt();
                    break;
                case 2:
                    enabled = in.readInt() != 0;
                    break;
                default:
                    break;
            }
            in.setDataPosition(fieldStart + fieldSize);
        }
        if (in.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
        return new SessionFlags(versionCode, enabled);
    }

    private static int readSize(Parcel in, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : in.readInt();
    }

    @Override
    public SessionFlags[] newArray(int size) {
        return new SessionFlags[size];
    }
}
