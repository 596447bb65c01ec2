// Stand-in for the fragment-ktx viewModels() owner lambda's capture (a Fragment) as ExtensionProbeTask mode 1 keeps
// it (not called there).
package unnamed;

public interface ViewModelSupplier {
}
