/*
 * Value type that wraps one AndroidInfo and always reports its client type as the ANDROID_FIREBASE
 * constant, in equality, hashing and its text form.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ClientInfo;

public final class AndroidClientInfo extends ClientInfoBase {
    public final AndroidInfo androidClientInfo;

    public AndroidClientInfo(AndroidInfo androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClientInfoBase)) {
            return false;
        }
        ClientInfoBase other = (ClientInfoBase) obj;
        // Both sides of the client-type test are the same constant, so the result rests on the
        // wrapped info alone.
        return ClientInfo.ClientType.ANDROID_FIREBASE.equals(ClientInfo.ClientType.ANDROID_FIREBASE) && this.androidClientInfo.equals(((AndroidClientInfo) other).androidClientInfo);
    }

    @Override
    public final int hashCode() {
        // The constant type's hash is mixed with 1000003, then the wrapped info's hash is XORed
        // in, so equal wrapped info gives equal hashes.
        return this.androidClientInfo.hashCode() ^ ((ClientInfo.ClientType.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + ClientInfo.ClientType.ANDROID_FIREBASE + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
