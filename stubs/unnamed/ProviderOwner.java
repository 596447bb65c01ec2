// Stand-in for the owner type DelegatingProvider keeps (firebase-components; not called there).
package unnamed;

public interface ProviderOwner {
}
