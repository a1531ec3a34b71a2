// Stand-in for the B4A runtime's CompoundButtonWrapper and its RadioButtonWrapper.
package anywheresoftware.b4a.objects;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends ViewWrapper.TextViewWrapper<T> {
    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, true);
        final T b = getObject();
        b.setOnCheckedChangeListener((v, checked) -> { changed(checked); ba.raiseEvent(b, eventName + "_checkedchange", checked); });
    }

    protected void changed(boolean checked) {}

    public boolean getChecked() { return getObject().isChecked(); }
    public void setChecked(boolean c) { getObject().setChecked(c); }

    /** A radio button; buttons sharing a parent panel exclude each other. */
    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
        @Override
        public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
            if (!keepOldObject) setObject(new RadioButton(ba.context));
            super.innerInitialize(ba, eventName, true);
        }

        @Override
        protected void changed(boolean checked) {
            RadioButton r = getObject();
            if (!checked || !(r.getParent() instanceof android.view.ViewGroup)) return;
            android.view.ViewGroup g = (android.view.ViewGroup) r.getParent();
            for (int i = 0; i < g.getChildCount(); i++)
                if (g.getChildAt(i) instanceof RadioButton && g.getChildAt(i) != r) ((RadioButton) g.getChildAt(i)).setChecked(false);
        }
    }
}
