/*
 * Stand-in for Flutter's FlutterActivity: an Activity that, when created, sets up an engine
 * stand-in and lets the subclass configure it (configureFlutterEngine), as FlutterActivity does.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class AppHost extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(getApplicationContext());
        configureFlutterEngine(flutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
