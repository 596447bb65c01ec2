/*
 * Forwards get() to the Provider currently stored in the volatile field, so a replacement set on
 * one thread is seen on others.
 */
package unnamed;

import com.google.firebase.inject.Provider;

public final class DelegatingProvider implements Provider {
    public ProviderOwner owner;
    public volatile Provider provider;

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
