package unnamed;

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
        return ClientKind.ANDROID_FIREBASE.equals(ClientKind.ANDROID_FIREBASE) && this.androidClientInfo.equals(((AndroidClientInfo) other).androidClientInfo);
    }

    @Override
    public final int hashCode() {
        return this.androidClientInfo.hashCode() ^ ((ClientKind.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + ClientKind.ANDROID_FIREBASE + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
