// Stand-in for Play services' GmsClientSupervisor.zzo: which service to bind (an action in a package, or a
// component), as an Intent.
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class BindingConfig {
    public final String action;
    public final String packageName;
    public final ComponentName component;

    public BindingConfig(String action, String packageName, ComponentName component) {
        this.action = action;
        this.packageName = packageName;
        this.component = component;
    }

    public Intent buildIntent(Context context) {
        if (action == null) {
            return new Intent().setComponent(component);
        }
        return new Intent(action).setPackage(packageName);
    }
}
