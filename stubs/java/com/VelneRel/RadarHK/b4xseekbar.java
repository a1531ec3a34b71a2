// Stand-in for the B4X library class B4XSeekBar (com.VelneRel.RadarHK.b4xseekbar): a horizontal seek bar custom view.
package com.VelneRel.RadarHK;

import android.view.ViewGroup;
import android.widget.SeekBar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xseekbar extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.VelneRel.RadarHK.b4xseekbar");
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
	public int _minvalue = 0;
	public int _maxvalue = 100;
	private SeekBar bar;

	public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
		innerInitialize(_ba);
		_mcallback = _callback;
		_meventname = _eventname;
		return "";
	}

	// Props Min and Max (default 0..100). The base's tag is this object; the base's child is an
	// android.widget.SeekBar whose user changes raise <event>_ValueChanged(value).
	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
		_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
		ViewGroup base = (ViewGroup) _mbase.getObject();
		base.setTag(this);
		// Only Min and Max are read here, so every step of 1 is allowed. B4XSeekBar also reads
		// further props, such as Interval, which this stub ignores.
		if (_props != null && _props.IsInitialized()) {
			_minvalue = (int) BA.ObjectToNumber(_props.GetDefault("Min", 0));
			_maxvalue = (int) BA.ObjectToNumber(_props.GetDefault("Max", 100));
		}
		bar = new SeekBar(base.getContext());
		bar.setTag("");
		bar.setMax(_maxvalue - _minvalue);
		base.addView(bar, new BALayout.LayoutParams(0, 0, -1, -1));
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
				BA target = BA.baOf(_mcallback);
				if (fromUser && target != null)
					target.raiseEvent(b4xseekbar.this, _meventname + "_valuechanged", _minvalue + progress);
			}
			public void onStartTrackingTouch(SeekBar s) {}
			public void onStopTrackingTouch(SeekBar s) {}
		});
		return "";
	}

	public String _setvalue(int _v) throws Exception {
		bar.setProgress(Math.max(0, Math.min(_maxvalue, _v) - _minvalue));
		return "";
	}

	public int _getvalue() throws Exception {
		return _minvalue + bar.getProgress();
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
