// Stand-in for the B4A runtime's PanelWrapper: a BALayout holding child views.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new BALayout(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    static void addView(ViewGroup g, View v, int left, int top, int width, int height) {
        removeFromParent(v);
        g.addView(v, new BALayout.LayoutParams(left, top, width, height));
    }

    static BA.IterableList allViews(ViewGroup g) {
        final ArrayList<View> res = new ArrayList<View>();
        collect(g, res);
        return new BA.IterableList() {
            public int getSize() { return res.size(); }
            public Object Get(int i) { return res.get(i); }
        };
    }

    private static void collect(ViewGroup g, ArrayList<View> res) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            res.add(c);
            if (c instanceof ViewGroup) collect((ViewGroup) c, res);
        }
    }

    public void AddView(View v, int left, int top, int width, int height) { addView(getObject(), v, left, top, width, height); }
    /**
     * Returns nothing here, unlike B4A's Panel.LoadLayout, which returns the LayoutValues of the
     * layout variant that was loaded.
     */
    public void LoadLayout(String name, BA ba) throws Exception { LayoutBuilder.loadLayout(name, ba, getObject()); }
}
