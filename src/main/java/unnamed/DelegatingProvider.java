package unnamed;

public final class DelegatingProvider implements ValueProvider {
    public ProviderOwner owner;
    /**
     * Volatile so that a provider assigned on one thread is seen by get() on another.
     */
    public volatile ValueProvider provider;

    @Override
    public final Object get() {
        // Throws NullPointerException if provider was never assigned.
        return this.provider.get();
    }
}
