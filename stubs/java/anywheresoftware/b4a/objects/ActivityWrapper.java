// Stand-in for the B4A runtime's ActivityWrapper: the activity's root BALayout.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<ViewGroup> {
    public ActivityWrapper() {}

    public ActivityWrapper(BA ba, String name) { reinitializeForShell(ba, name); }

    public void reinitializeForShell(BA ba, String name) {
        setObject(ba.vg);
        innerInitialize(ba, name.toLowerCase(BA.cul), true);
    }

    public void AddView(View v, int left, int top, int width, int height) { PanelWrapper.addView(getObject(), v, left, top, width, height); }
    /**
     * Returns nothing in this stub, unlike B4A, whose Activity.LoadLayout returns the LayoutValues
     * of the variant it loaded.
     */
    public void LoadLayout(String name, BA ba) throws Exception { LayoutBuilder.loadLayout(name, ba, getObject()); }
    public void Finish() { if (ba.activity != null) ba.activity.finish(); }
}
