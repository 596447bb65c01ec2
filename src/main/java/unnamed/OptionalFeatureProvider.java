package unnamed;

public interface OptionalFeatureProvider {
    OptionalFeature[] getOptionalFeatures();
}
