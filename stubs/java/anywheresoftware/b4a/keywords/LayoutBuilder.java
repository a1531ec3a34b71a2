// Stand-in for the B4A runtime's LayoutBuilder: loads assets/layouts/<name>.json (in place of .bal files),
// binds the views to the module's fields, wires their events and runs the designer script LS_<name>.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class LayoutBuilder {
    private static double scaleRate = 0.3;

    /**
     * Holds only the wrapper here, while in B4A this type also carries the view's designer
     * anchors; this stub neither reads nor applies anchor settings, so views keep their fixed
     * left, top, width and height.
     */
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;
        ViewWrapperAndAnchor(ViewWrapper<?> vw) { this.vw = vw; }
    }

    public static void setScaleRate(double rate) { scaleRate = rate; }

    /** Approximate diagonal of the device screen in inches. */
    public static double getScreenSize() {
        return Common.GetDeviceLayoutValues(null).getApproximateScreenSize();
    }

    /** Auto-scale: positions, sizes and text sizes grow with the screen, 1 + rate * ((w + h) / (750 dip) - 1). */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics m = BA.applicationContext.getResources().getDisplayMetrics();
        double f = 1 + scaleRate * ((m.widthPixels + m.heightPixels) / (750.0 * m.density) - 1);
        if (Math.abs(f - 1) < 1e-6) return;
        for (ViewWrapperAndAnchor a : views.values()) {
            ViewWrapper<?> w = a.vw;
            w.SetLayout((int) (w.getLeft() * f), (int) (w.getTop() * f), (int) (w.getWidth() * f), (int) (w.getHeight() * f));
            if (w.getObject() instanceof TextView) {
                TextView t = (TextView) w.getObject();
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * f));
            }
        }
    }

    public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        try {
            load(name, ba, parent);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private static void load(String name, BA ba, ViewGroup parent) throws Exception {
        if (name.toLowerCase(BA.cul).endsWith(".bal")) name = name.substring(0, name.length() - 4);
        Context ctx = ba.context;
        float d = Common.Density;
        JSONObject root;
        try (InputStream in = ctx.getAssets().open("layouts/" + name + ".json")) {
            root = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
        Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity != null ? ba.activity : ba.getActivityBA().activity;
        Class<?> targetClass = target != null ? target.getClass() : Class.forName(ba.className);
        Object callback = target != null ? target : targetClass;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        LinkedHashMap<ViewWrapper<?>, Object[]> customs = new LinkedHashMap<ViewWrapper<?>, Object[]>();
        JSONArray arr = root.getJSONArray("views");
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.getJSONObject(i);
            String vname = o.getString("name").toLowerCase(BA.cul);
            String type = o.optString("type", "Panel");
            String ev = o.optString("eventName", vname).toLowerCase(BA.cul);
            ViewGroup into = o.has("parent") ? (ViewGroup) views.get(o.getString("parent").toLowerCase(BA.cul)).vw.getObject() : parent;
            BALayout.LayoutParams lp = new BALayout.LayoutParams((int) (o.optDouble("left", 0) * d), (int) (o.optDouble("top", 0) * d),
                    (int) (o.optDouble("width", 100) * d), (int) (o.optDouble("height", 100) * d));
            Object fieldValue;
            ViewWrapper<?> w;
            if (type.indexOf('.') >= 0) {
                PanelWrapper base = new PanelWrapper();
                base.Initialize(ba, "");
                into.addView(base.getObject(), lp);
                applyProps(base.getObject(), o);
                Object obj = Class.forName(type).getDeclaredConstructor().newInstance();
                find(obj.getClass(), "_initialize").invoke(obj, ba, callback, ev);
                LabelWrapper lbl = new LabelWrapper();
                lbl.Initialize(ba, "");
                applyProps(lbl.getObject(), o);
                Map props = new Map();
                props.Initialize();
                JSONObject jp = o.optJSONObject("props");
                if (jp != null)
                    for (Iterator<String> it = jp.keys(); it.hasNext(); ) {
                        String k = it.next();
                        props.Put(k, jsonValue(jp.get(k)));
                    }
                find(obj.getClass(), "_designercreateview").invoke(obj, base.getObject(), lbl, props);
                w = base;
                fieldValue = obj;
                customs.put(w, new Object[]{obj, w.getWidth(), w.getHeight()});
            } else {
                w = create(type, ctx);
                if (w instanceof anywheresoftware.b4a.objects.MapFragmentWrapper)
                    w.Initialize(ba, ev);
                into.addView((View) w.getObject(), lp);
                applyProps((View) w.getObject(), o);
                if (!(w instanceof anywheresoftware.b4a.objects.MapFragmentWrapper))
                    w.innerInitialize(ba, ev, true);
                fieldValue = w;
            }
            views.put(vname, new ViewWrapperAndAnchor(w));
            bind(targetClass, target, "_" + vname, fieldValue, w.getObject());
        }
        String pkg = ctx.getPackageName();
        Class<?> script = null;
        for (String p : new String[]{pkg, ba.className.substring(0, Math.max(0, ba.className.lastIndexOf('.')))}) {
            try { script = Class.forName(p + ".designerscripts.LS_" + name); break; } catch (ClassNotFoundException e) { /* next */ }
        }
        // Only LS_general is called here, whereas B4A also runs the variant-specific script of the
        // layout variant it matched to the device; this stub never looks up variant scripts.
        if (script != null)
            script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                    .invoke(null, views, ViewWrapper.sizeOf(parent, true), ViewWrapper.sizeOf(parent, false), d);
        // custom views whose base the script resized get Base_Resize
        for (java.util.Map.Entry<ViewWrapper<?>, Object[]> e : customs.entrySet()) {
            ViewWrapper<?> w = e.getKey();
            Object[] c = e.getValue();
            Method m = find(c[0].getClass(), "_base_resize");
            if (m != null && (w.getWidth() != (Integer) c[1] || w.getHeight() != (Integer) c[2]))
                m.invoke(c[0], (double) w.getWidth(), (double) w.getHeight());
        }
    }

    private static ViewWrapper<?> create(String type, Context ctx) {
        ViewWrapper<?> w;
        switch (type) {
            case "Label": w = new LabelWrapper(); ((LabelWrapper) w).setObject(new TextView(ctx)); break;
            case "ImageView": w = new ImageViewWrapper(); ((ImageViewWrapper) w).setObject(new ImageView(ctx)); break;
            case "EditText": w = new EditTextWrapper(); ((EditTextWrapper) w).setObject(new android.widget.EditText(ctx)); break;
            case "WebView": w = new WebViewWrapper(); ((WebViewWrapper) w).setObject(new android.webkit.WebView(ctx)); break;
            case "ProgressBar": w = new ProgressBarWrapper(); ((ProgressBarWrapper) w).setObject(new android.widget.ProgressBar(ctx)); break;
            case "RadioButton": w = new CompoundButtonWrapper.RadioButtonWrapper(); ((CompoundButtonWrapper.RadioButtonWrapper) w).setObject(new android.widget.RadioButton(ctx)); break;
            case "MapFragment": w = new anywheresoftware.b4a.objects.MapFragmentWrapper(); break;
            default: PanelWrapper p = new PanelWrapper(); p.setObject(new BALayout(ctx)); w = p;
        }
        return w;
    }

    private static void applyProps(View v, JSONObject o) throws Exception {
        if (o.has("color")) v.setBackgroundColor(color(o.get("color")));
        if (o.has("visible")) v.setVisibility(o.getBoolean("visible") ? View.VISIBLE : View.GONE);
        if (o.has("tag")) v.setTag(jsonValue(o.get("tag")));
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (o.has("text")) t.setText(o.getString("text"));
            if (o.has("textSize")) t.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) o.getDouble("textSize"));
            if (o.has("textColor")) t.setTextColor(color(o.get("textColor")));
            if (o.has("gravity")) t.setGravity(gravity(o.get("gravity")));
            if (o.optBoolean("checked") && v instanceof android.widget.CompoundButton) ((android.widget.CompoundButton) v).setChecked(true);
        }
    }

    /** Sets the module's field: the wrapper itself, a wrapper of the field's type around the view, or the custom view object. */
    private static void bind(Class<?> cls, Object target, String field, Object value, Object view) throws Exception {
        Field f;
        try { f = cls.getField(field); } catch (NoSuchFieldException e) { return; }
        Object inst = Modifier.isStatic(f.getModifiers()) ? null : target;
        if (inst == null && !Modifier.isStatic(f.getModifiers())) return;
        Class<?> t = f.getType();
        if (t.isInstance(value)) f.set(inst, value);
        else if (AbsObjectWrapper.class.isAssignableFrom(t))
            f.set(inst, AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper) t.getDeclaredConstructor().newInstance(), view));
    }

    private static Method find(Class<?> c, String name) {
        for (Method m : c.getMethods()) if (m.getName().equals(name)) return m;
        return null;
    }

    private static Object jsonValue(Object v) { return v == JSONObject.NULL ? null : v; }

    private static int color(Object v) {
        if (v instanceof Number) return (int) ((Number) v).longValue();
        String s = v.toString();
        return s.startsWith("#") ? Color.parseColor(s) : (int) Long.parseLong(s.startsWith("0x") ? s.substring(2) : s, s.startsWith("0x") ? 16 : 10);
    }

    private static int gravity(Object v) {
        if (v instanceof Number) return ((Number) v).intValue();
        int g = 0;
        for (String s : v.toString().toLowerCase().split("\\|")) {
            switch (s.trim()) {
                case "center": g |= Gravity.CENTER; break;
                case "center_vertical": g |= Gravity.CENTER_VERTICAL; break;
                case "center_horizontal": g |= Gravity.CENTER_HORIZONTAL; break;
                case "left": g |= Gravity.LEFT; break;
                case "right": g |= Gravity.RIGHT; break;
                case "top": g |= Gravity.TOP; break;
                case "bottom": g |= Gravity.BOTTOM; break;
                case "fill": g |= Gravity.FILL; break;
            }
        }
        return g;
    }
}
