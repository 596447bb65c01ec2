/*
 * Exposes an array of Google Play services Feature descriptors as optional features.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public interface OptionalFeatureProvider {
    Feature[] getOptionalFeatures();
}
