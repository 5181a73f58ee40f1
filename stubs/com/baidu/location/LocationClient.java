// Stand-in for the Baidu location SDK's client: reports Android's last known GPS fix
// (LocationManager.getLastKnownLocation(GPS_PROVIDER)) to the registered listeners on the main
// thread, once or every scanSpan ms; while there is no fix it looks again every scanSpan ms (1 s
// when 0) until there is one.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Location client fed by the device's GPS provider. */
public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            boolean found = deliver();
            int span = option.getScanSpan();
            // Without a fix it looks again; with one, only a repeating client goes on.
            if (started && (!found || !option.isOnceLocation() && span >= 1000)) {
                handler.postDelayed(this, span > 0 ? span : 1000);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** No key check in the stand-in. */
    public static void setKey(String ak) { }

    public static void setAgreePrivacy(boolean agree) { }

    public LocationClientOption getLocOption() { return option; }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Starts (or restarts) reporting: the first fix is posted at once. */
    public void start() {
        started = true;
        handler.removeCallbacks(scan);
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** Posts one extra fix; 0 when started, 6 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 6;
        }
        handler.post(this::deliver);
        return 0;
    }

    private boolean deliver() {
        if (!started) {
            return false;
        }
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            fix = manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException ignored) {
            // no permission: no fix
        }
        // No fix means no callback at all, whereas the Baidu client calls onReceiveLocation with a
        // failed fix whose location type gives the error.
        if (fix == null) {
            return false;
        }
        BDLocation location = new BDLocation();
        // The coordinates are passed on as the provider's WGS84 values, whatever coorType the
        // option names, while the Baidu client converts them to that type.
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setSpeed(fix.getSpeed());
        location.setDirection(fix.getBearing());
        location.setRadius(fix.getAccuracy());
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
        return true;
    }
}
