/*
 * Runs when the wait for a GPS fix expires and finishes the request if it is still open. It sets
 * the shared flag, stops location updates and clears the activity's callback field. It then
 * answers the channel with the last location held, or with an error map if there is none.
 */
package unnamed;

import android.location.Location;
import android.location.LocationManager;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.internal.Ref;

import vn.obvovex.tickday.MainActivity;

public final class GpsTimeoutTask implements Runnable {
    /**
     * Completion flag shared through a Ref; run acts only while it is still false.
     */
    public final Ref.BooleanRef state;
    public final MainActivity activity;
    /**
     * When its element is non-null, it is cast to Location and delivered.
     */
    public final Ref.ObjectRef locationHolder;
    public final ChannelReply resultCallback;
    public final LocationManager locationManager;
    public final LocationCallback listener;

    public GpsTimeoutTask(Ref.BooleanRef state, MainActivity activity, Ref.ObjectRef locationHolder, ChannelReply resultCallback, LocationManager locationManager, LocationCallback listener) {
        this.state = state;
        this.activity = activity;
        this.locationHolder = locationHolder;
        this.resultCallback = resultCallback;
        this.locationManager = locationManager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Ref.BooleanRef state = this.state;
        if (!state.element) {
            // Setting the flag first means a later check of the same ref sees the request as done,
            // so no second reply is sent.
            state.element = true;
            try {
                // Failures here are swallowed so that the reply below is still sent.
                this.locationManager.removeUpdates(this.listener);
            } catch (Throwable ignored) {
                // Stopping updates is best effort; the result is delivered regardless.
            }
            MainActivity activity = this.activity;
            activity.locationCallback = null;
            Object location = this.locationHolder.element;
            ChannelReply resultCallback = this.resultCallback;
            if (location != null) {
                // Fall back to the last location received before the timeout.
                activity.deliverLocation((Location) location, resultCallback);
            } else {
                // A timeout is reported through success rather than error, as a map with the
                // single key "error", so the caller must look for that key.
                Map<String, String> error = Collections.singletonMap("error", "Hết thời gian chờ tín hiệu GPS. Hãy thử lại ở nơi thoáng.");
                resultCallback.success(error);
            }
        }
    }
}
