// Stand-in for the B4X library class CustomListView (b4a.example3.customlistview): a vertical scrolling list of item panels.
package b4a.example3;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "b4a.example3.customlistview");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
	}

	public B4XViewWrapper _mbase = null;
	public Object _mcallback = null;
	public String _meventname = "";
	private ScrollView sv;
	// One container per item, in order; the item's own panel is the container's only child.
	private LinearLayout items;
	private final ArrayList<Object> values = new ArrayList<>();
	private int first = -1, last = -1;

	public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
		innerInitialize(_ba);
		_mcallback = _callback;
		_meventname = _eventname;
		return "";
	}

	/**
	 * _lbl and _props are never read here, so the list gets no dividers, no pressed colour and no
	 * default text settings. CustomListView takes those from its designer properties.
	 */
	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
		_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
		ViewGroup base = (ViewGroup) _mbase.getObject();
		Context ctx = base.getContext();
		sv = new ScrollView(ctx);
		items = new LinearLayout(ctx);
		items.setOrientation(LinearLayout.VERTICAL);
		sv.addView(items, new FrameLayout.LayoutParams(-1, -2));
		base.addView(sv, new BALayout.LayoutParams(0, 0, -1, -1));
		sv.setOnScrollChangeListener((v, x, y, ox, oy) -> visibleRange());
		return "";
	}

	public String _add(B4XViewWrapper _pnl, Object _value) throws Exception {
		View p = (View) _pnl.getObject();
		ViewGroup.LayoutParams lp = p.getLayoutParams();
		int h = lp != null && lp.height >= 0 ? lp.height : p.getHeight();
		int w = lp != null && lp.width >= 0 ? lp.width : -1;
		if (p.getParent() != null)
			((ViewGroup) p.getParent()).removeView(p);
		BALayout c = new BALayout(items.getContext());
		c.addView(p, new BALayout.LayoutParams(0, 0, w, h));
		// A tap on the item (or its container) raises <event>_ItemClick(index, value); an item with its own click keeps it.
		View.OnClickListener click = v -> {
			int i = items.indexOfChild(v == c ? c : (View) v.getParent());
			raise("_itemclick", i, values.get(i));
		};
		c.setOnClickListener(click);
		if (!p.hasOnClickListeners())
			p.setOnClickListener(click);
		values.add(_value);
		items.addView(c, new LinearLayout.LayoutParams(-1, h));
		return "";
	}

	public String _addtextitem(Object _text, Object _value) throws Exception {
		Context ctx = items.getContext();
		int pad = (int) (10 * ctx.getResources().getDisplayMetrics().density);
		TextView tv = new TextView(ctx);
		tv.setText(BA.ObjectToCharSequence(_text));
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(16);
		tv.setPadding(pad, pad, pad, pad);
		// A text item always looks the same here: black 16-size text with 10dip padding on every
		// side. CustomListView instead styles text items from its designer settings.
		tv.measure(View.MeasureSpec.makeMeasureSpec(width(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		tv.setLayoutParams(new ViewGroup.LayoutParams(-1, tv.getMeasuredHeight()));
		return _add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), tv), _value);
	}

	public String _clear() throws Exception {
		items.removeAllViews();
		values.clear();
		sv.scrollTo(0, 0);
		first = last = -1;
		return "";
	}

	public String _removeat(int _index) throws Exception {
		items.removeViewAt(_index);
		values.remove(_index);
		return "";
	}

	public B4XViewWrapper _getbase() throws Exception {
		return _mbase;
	}

	public int _getsize() throws Exception {
		return values.size();
	}

	/** The panel given to _add (or the label of a text item). */
	public B4XViewWrapper _getpanel(int _index) throws Exception {
		return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), ((ViewGroup) items.getChildAt(_index)).getChildAt(0));
	}

	/** The index of the item holding the view (the item panel or any view inside it), or -1. */
	public int _getitemfromview(B4XViewWrapper _v) throws Exception {
		View x = (View) _v.getObject();
		while (x != null && x.getParent() != items) {
			ViewParent p = x.getParent();
			x = p instanceof View ? (View) p : null;
		}
		return x == null ? -1 : items.indexOfChild(x);
	}

	private int width() {
		int w = sv.getWidth();
		ViewGroup.LayoutParams lp = ((View) _mbase.getObject()).getLayoutParams();
		if (w <= 0 && lp != null) w = lp.width;
		return w > 0 ? w : sv.getResources().getDisplayMetrics().widthPixels;
	}

	// Raises <event>_VisibleRangeChanged(first, last) when the scroll position shows another range of items.
	private void visibleRange() {
		int top = sv.getScrollY(), bottom = top + sv.getHeight(), y = 0, f = -1, l = -1;
		for (int i = 0; i < items.getChildCount(); i++) {
			int h = items.getChildAt(i).getLayoutParams().height;
			if (f < 0 && y + h > top) f = i;
			if (y < bottom) l = i;
			y += h;
		}
		if (f < 0 || (f == first && l == last)) return;
		first = f;
		last = l;
		raise("_visiblerangechanged", f, l);
	}

	private void raise(String sub, Object... args) {
		BA target = BA.baOf(_mcallback);
		if (target != null)
			target.raiseEvent(this, _meventname + sub, args);
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
