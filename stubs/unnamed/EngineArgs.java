// Stand-in for Flutter's FlutterEngineGroup.Options: what an engine is created with.
package unnamed;

import android.content.Context;

import java.util.List;

public final class EngineArgs {
    public final Context context;
    public DartEntrypoint entrypoint;
    public String initialRoute;
    public List dartArgs;
    public boolean automaticallyRegisterPlugins = true;
    public boolean waitForFirstFrame;

    public EngineArgs(Context context) {
        this.context = context;
    }
}
