// Stand-in for Flutter's DartExecutor.DartEntrypoint: the bundle path and the Dart function to run.
package unnamed;

public final class DartEntrypoint {
    public final String appBundlePath;
    public final String dartEntrypointFunctionName;

    public DartEntrypoint(String appBundlePath, String dartEntrypointFunctionName) {
        this.appBundlePath = appBundlePath;
        this.dartEntrypointFunctionName = dartEntrypointFunctionName;
    }
}
