// Stand-in for Play services' com.google.android.gms.common.Feature under a project name: one optional module
// feature, by name and version.
package unnamed;

public class OptionalFeature {
    public final String name;
    public final long version;

    public OptionalFeature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
