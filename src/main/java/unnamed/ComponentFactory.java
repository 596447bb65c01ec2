/*
 * Factory contract that builds an AppComponent from a context, a name and a delegate.
 */
package unnamed;

import android.content.Context;

public interface ComponentFactory {
    AppComponent createApp(Context applicationContext, String name, ContextKeyDelegate delegate);
}
