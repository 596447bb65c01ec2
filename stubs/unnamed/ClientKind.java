// Stand-in for datatransport-cct's ClientInfo.ClientType.
package unnamed;

public enum ClientKind {
    ANDROID_FIREBASE
}
