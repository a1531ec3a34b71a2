// Stand-in for the B4X library class B4XSwitch (com.VelneRel.RadarHK.b4xswitch): an on/off switch custom view.
package com.VelneRel.RadarHK;

import android.view.ViewGroup;
import android.widget.Switch;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xswitch extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.VelneRel.RadarHK.b4xswitch");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
	}

	public B4XViewWrapper _mbase = null;
	public Object _mcallback = null;
	public String _meventname = "";
	public Object _tag = null;
	private Switch sw;
	private boolean fromCode;

	public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
		innerInitialize(_ba);
		_mcallback = _callback;
		_meventname = _eventname;
		return "";
	}

	// The base's tag is this object; a tap on the base or the switch toggles it and raises <event>_ValueChanged(value).
	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
		_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
		ViewGroup base = (ViewGroup) _mbase.getObject();
		base.setTag(this);
		// _props is never read, so the switch always starts unchecked. B4XSwitch takes its
		// starting Value from the designer properties.
		sw = new Switch(base.getContext());
		sw.setTag("");
		base.addView(sw, new BALayout.LayoutParams(0, 0, -1, -1));
		base.setOnClickListener(v -> sw.toggle());
		sw.setOnCheckedChangeListener((b, value) -> {
			BA target = BA.baOf(_mcallback);
			if (!fromCode && target != null)
				target.raiseEvent(this, _meventname + "_valuechanged", value);
		});
		return "";
	}

	public String _setvalue(boolean _b) throws Exception {
		fromCode = true;
		sw.setChecked(_b);
		fromCode = false;
		return "";
	}

	public boolean _getvalue() throws Exception {
		return sw.isChecked();
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
