// Stand-in for Play services' com.google.android.gms.common.Feature under a project name: one optional module
// feature, by name and version.
package unnamed;

public class OptionalFeature {

    public OptionalFeature(String name, long version) {
    }
}
