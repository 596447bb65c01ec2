/*
 * Stand-in for Play services' DynamiteModule.VersionPolicy.IVersions under a project name: the
 * versions of a dynamite module found on the device (DeadKeyComposer implements it).
 */
package unnamed;

import android.content.Context;

public interface ContextKeyDelegate {
    /** The module's local version (0: none). */
    int getState(Context context, String moduleId);

    /** The module's remote version (0: none); the flag allows a forced staging lookup. */
    int getFlags(Context context, String moduleId, boolean forceStaging);
}
