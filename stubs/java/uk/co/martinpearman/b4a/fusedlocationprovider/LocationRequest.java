// Stand-in for the FusedLocationProvider library's LocationRequest wrapper: the interval and priority asked for.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationRequest extends AbsObjectWrapper<LocationRequest.Params> {
    public final Priorities Priority = new Priorities();

    public static class Priorities {
        /**
         * This is the only priority here; Play services also defines 102 (the default below), 104
         * and 105.
         */
        public final int PRIORITY_HIGH_ACCURACY = 100;
    }

    public static class Params {
        public long interval = 3600000, fastestInterval = 600000;
        public int priority = 102;
    }

    public void Initialize() { setObject(new Params()); }
    public void SetInterval(long ms) { getObject().interval = ms; }
    public long GetInterval() { return getObject().interval; }
    public void SetFastestInterval(long ms) { getObject().fastestInterval = ms; }
    public void SetPriority(int p) { getObject().priority = p; }
}
