/*
 * Builds the provider list once, at class load, from a fixed one-element array holding a
 * DefaultProvider. The iterator passes through IteratorAdapter and IteratorSequence into
 * CollectionUtil.toList.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ServiceLoaderCache {
    public static final List providers;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new DefaultProvider[]{new DefaultProvider()}).iterator();
        }
        catch (Throwable th) {
            // Any failure while creating the provider surfaces as ServiceConfigurationError, which
            // propagates out of class initialization.
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        iterator.getClass();
        IteratorAdapter adapter = new IteratorAdapter(iterator, 2);
        providers = CollectionUtil.toList(new IteratorSequence(adapter));
    }
}
