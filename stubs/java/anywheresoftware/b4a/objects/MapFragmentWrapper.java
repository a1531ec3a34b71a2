// Stand-in for the B4A GoogleMaps library (anywheresoftware.b4a.objects.MapFragmentWrapper and its nested map, marker, camera, LatLng wrappers).
// A plain view that keeps and draws the markers and the camera it is given.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class MapFragmentWrapper extends ViewWrapper<View> {

    // Creates the map view and raises <event>_Ready next on the main thread, even before the activity resumes
    // (the layout loader calls this).
    @Override
    public void Initialize(BA ba, String eventName) {
        setObject(new MapView(ba.context));
        innerInitialize(ba, eventName.toLowerCase(BA.cul), true);
        BA.handler.post(() -> ba.raiseEvent2(this, true, this.eventName + "_ready", false));
    }

    public GoogleMapWrapper GetMap() {
        GoogleMapWrapper g = new GoogleMapWrapper();
        g.setObject((MapView) getObject());
        return g;
    }

    /** The map's state lives on the view, so every wrapper of it sees the same markers and camera. */
    public static class MapView extends View {
        final List<Marker> markers = new ArrayList<>();
        CameraPosition camera = new CameraPosition(22.35, 114.15, 10);
        int mapType = GoogleMapWrapper.MAP_TYPE_NORMAL;
        boolean myLocation;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public MapView(Context c) { super(c); }

        // Light green/blue panel; each marker a dot in its hue, placed by Web Mercator around the camera.
        @Override
        protected void onDraw(Canvas c) {
            c.drawColor(mapType == GoogleMapWrapper.MAP_TYPE_NORMAL ? Color.rgb(200, 230, 215) : Color.rgb(170, 205, 225));
            double world = 256 * Math.pow(2, camera.zoom) * getResources().getDisplayMetrics().density;
            for (Marker m : markers) {
                float x = (float) (getWidth() / 2.0 + (m.lon - camera.lon) / 360 * world);
                float y = (float) (getHeight() / 2.0 - (merc(m.lat) - merc(camera.lat)) / (2 * Math.PI) * world);
                paint.setColor(Color.HSVToColor(new float[]{m.hue, 1, 0.9f}));
                c.drawCircle(x, y, 6 * getResources().getDisplayMetrics().density, paint);
            }
        }

        static double merc(double lat) { return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)); }
    }

    public static class GoogleMapWrapper extends AbsObjectWrapper<MapView> {
        public static final int MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2, MAP_TYPE_TERRAIN = 3, MAP_TYPE_HYBRID = 4;

        public MarkerWrapper AddMarker2(double lat, double lon, String title, float hue) {
            Marker m = new Marker(lat, lon, title, hue);
            getObject().markers.add(m);
            getObject().invalidate();
            MarkerWrapper w = new MarkerWrapper();
            w.setObject(m);
            return w;
        }

        public void Clear() { getObject().markers.clear(); getObject().invalidate(); }

        /** The markers on the map, in the order they were added (for tests). */
        public List<Marker> getMarkers() { return Collections.unmodifiableList(getObject().markers); }

        public void MoveCamera(CameraPositionWrapper cp) { getObject().camera = cp.getObject(); getObject().invalidate(); }
        public void AnimateCamera(CameraPositionWrapper cp) { MoveCamera(cp); }
        public CameraPositionWrapper getCameraPosition() {
            CameraPositionWrapper w = new CameraPositionWrapper();
            w.setObject(getObject().camera);
            return w;
        }

        public int getMapType() { return getObject().mapType; }
        public void setMapType(int t) { getObject().mapType = t; getObject().invalidate(); }
        public boolean getMyLocationEnabled() { return getObject().myLocation; }
        public void setMyLocationEnabled(boolean b) { getObject().myLocation = b; }
    }

    public static class Marker {
        public final double lat, lon;
        public final float hue;
        public String title, snippet = "";
        Marker(double lat, double lon, String title, float hue) { this.lat = lat; this.lon = lon; this.title = title; this.hue = hue; }
    }

    public static class MarkerWrapper extends AbsObjectWrapper<Marker> {
        public void setSnippet(String s) { getObject().snippet = s; }
    }

    public static class CameraPosition {
        public final double lat, lon;
        public final float zoom;
        CameraPosition(double lat, double lon, float zoom) { this.lat = lat; this.lon = lon; this.zoom = zoom; }
    }

    public static class CameraPositionWrapper extends AbsObjectWrapper<CameraPosition> {
        public void Initialize(double lat, double lon, float zoom) { setObject(new CameraPosition(lat, lon, zoom)); }
    }

    public static class LatLngWrapper extends AbsObjectWrapper<double[]> {
        public void Initialize(double lat, double lon) { setObject(new double[]{lat, lon}); }
        public double getLatitude() { return getObject()[0]; }
        public double getLongitude() { return getObject()[1]; }
    }
}
