// Stand-in for androidx.window.core's Version: major, minor and patch numbers.
package unnamed;

public final class VersionHolder {
    public final int major;
    public final int minor;
    public final int patch;

    public VersionHolder(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }
}
