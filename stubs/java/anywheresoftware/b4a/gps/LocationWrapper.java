// Stand-in for the B4A GPS library's Location (anywheresoftware.b4a.gps.LocationWrapper): wraps android.location.Location.
package anywheresoftware.b4a.gps;

import android.location.Location;
import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
	public void Initialize() {
		setObject(new Location(""));
	}

	// Latitude and longitude as text: degrees ("22.3"), degrees:minutes ("22:18.5") or degrees:minutes:seconds.
	public void Initialize2(String latitude, String longitude) {
		Initialize();
		getObject().setLatitude(Location.convert(latitude.trim()));
		getObject().setLongitude(Location.convert(longitude.trim()));
	}

	public double getLatitude() { return getObject().getLatitude(); }
	public void setLatitude(double v) { getObject().setLatitude(v); }
	public double getLongitude() { return getObject().getLongitude(); }
	public void setLongitude(double v) { getObject().setLongitude(v); }

	// Metres to the target location.
	public float DistanceTo(Location target) { return getObject().distanceTo(target); }

	public float BearingTo(Location target) { return getObject().bearingTo(target); }
}
