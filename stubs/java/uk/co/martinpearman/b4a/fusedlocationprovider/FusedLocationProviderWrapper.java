// Stand-in for the FusedLocationProvider library's wrapper (Google Play services' fused location provider).
// Over Android's LocationManager: each fix of any provider becomes <event>_LocationChanged(LocationWrapper).
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

public class FusedLocationProviderWrapper {
    BA ba;
    String eventName;
    LocationManager lm;
    LocationListener listener;
    boolean connected;

    public void Initialize(BA ba, String eventName) {
        RemoveLocationUpdates();
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        lm = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
        connected = false;
    }

    // Nothing to reach here: connected at once, <event>_ConnectionSuccess raised on the main thread.
    public void Connect() {
        connected = true;
        ba.raiseEventFromUI(this, eventName + "_connectionsuccess");
    }

    public boolean IsConnected() { return connected; }

    /** Listens to every real provider (gps, network, fused if present) with no interval filter, so each fix arrives. */
    public void RequestLocationUpdates(LocationRequest.Params request) {
        RemoveLocationUpdates();
        listener = loc -> {
            LocationWrapper w = new LocationWrapper();
            w.setObject(loc);
            ba.raiseEvent(this, eventName + "_locationchanged", w);
        };
        for (String p : lm.getAllProviders()) {
            if (p.equals(LocationManager.PASSIVE_PROVIDER)) continue;
            try {
                lm.requestLocationUpdates(p, 0, 0, listener, Looper.getMainLooper());
            } catch (SecurityException e) {
                BA.LogInfo("FusedLocationProvider: no location permission (" + p + ")");
            }
        }
    }

    public void RemoveLocationUpdates() {
        if (listener != null) lm.removeUpdates(listener);
        listener = null;
    }
}
