// Stand-in for the message class of DetectorConfig's repeated field (named in its field info).
package unnamed;

public final class ProtoFieldInfo {
    private ProtoFieldInfo() {
    }
}
