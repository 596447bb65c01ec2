package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import kotlin.jvm.internal.Ref;

import vn.obvovex.tickday.MainActivity;

/**
 * Listens for a fresh fix for getCurrentGpsLocation. The first fix answers the request, unless the
 * shared flag shows GpsTimeoutTask already did; updates then stop.
 */
public final class LocationCallback implements LocationListener {
    public final Ref.BooleanRef state;
    public final MainActivity activity;
    public final ChannelReply reply;
    public final LocationManager locationManager;

    public LocationCallback(Ref.BooleanRef state, MainActivity activity, ChannelReply reply, LocationManager locationManager) {
        this.state = state;
        this.activity = activity;
        this.reply = reply;
        this.locationManager = locationManager;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (state.element) {
            return;
        }
        state.element = true;
        try {
            locationManager.removeUpdates(this);
        } catch (Throwable ignored) {
        }
        activity.locationCallback = null;
        activity.deliverLocation(location, reply);
    }
}
