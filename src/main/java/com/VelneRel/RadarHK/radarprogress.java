/*
 * Draws an animated radar sweep inside a host view: a black disc, a fading trail of lines, a
 * bright green leading line and short-lived red blips. The designer hook wraps the base view, sets
 * the radius from its size and draws once. Setting a value reduces it modulo 100 and redraws at
 * that position, with 100 units making a full turn. A redraw may start a resumable blip routine
 * that grows a small panel for 300 ms, sleeps, then removes it. Initialize must run first, because
 * it runs class_globals, which creates the XUI helper that drawing uses.
 */
package com.VelneRel.RadarHK;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class radarprogress extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	
	private static HashMap<String, Method> htSubs;
	/**
	 * Builds the BA context once per instance. The method table is static, so it is loaded by
	 * reflection only for the first instance and shared by later ones. Globals are then reset
	 * through either a reflective call in shell mode or the class_globals event.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.VelneRel.RadarHK.radarprogress");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", radarprogress.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	public Common __c = null;
	public String _meventname = "";
	public Object _mcallback = null;
	public B4XViewWrapper _mbase = null;
	public B4XViewWrapper.XUI _xui = null;
	public int _radius = 0;
	public int _progressvalue = 0;
	public long _lastball = 0L;
	public dateutils _dateutils = null;
	public main _main = null;
	public about _about = null;
	public help _help = null;
	public mymap _mymap = null;
	public report _report = null;
	public setup _setup = null;
	public visit _visit = null;
	public starter _starter = null;
	public tracker _tracker = null;
	public wobbi _wobbi = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

	public String  _base_resize(double _width,double _height) throws Exception{
		return "";
	}
	public String  _class_globals() throws Exception{
		_meventname = "";
		_mcallback = new Object();
		_mbase = new B4XViewWrapper();
		_xui = new B4XViewWrapper.XUI();
		_radius = 0;
		_progressvalue = 0;
		_lastball = 0L;
		return "";
	}
	public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
		_mbase = (B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base));
		_mbase.setColor(_xui.Color_Transparent);
		// The radius is half the smaller side, so a 200 by 120 view gets a radius of 60.
		_radius = (int) (__c.Min(_mbase.getWidth(),_mbase.getHeight())/2d);
		_draw(0);
		return "";
	}
	/**
	 * Angles are in units where 100 is a full circle, so degrees are 3.6 times the units.
	 * Endpoints subtract cos and sin from the centre, so angle 0 points left and 25 units points
	 * up. A new canvas is created for each call and released at the end.
	 */
	public String  _draw(int _startangle) throws Exception{
		B4XCanvas _cvs = null;
		int _i = 0;
		int _x = 0;
		int _y = 0;
		int _x1 = 0;
		int _y1 = 0;
		_cvs = new B4XCanvas();
		_cvs.Initialize(_mbase);
		_cvs.DrawCircle((float) (_cvs.getTargetRect().getCenterX()),(float) (_cvs.getTargetRect().getCenterY()),_radius,_xui.Color_Black,__c.True,__c.DipToCurrent(1));
		// Sweep trail: 181 lines fading in behind the current angle
		{
			final int step9 = 1;
			final int limit9 = (int) (180);
			// Each step adds i/7.2 units, so the trail spans 0 to 25 units, or 90 degrees. Alpha
			// rises from 0 to 45 and green from 165 to 255, making lines nearer the leading edge
			// brighter.
			for (_i = (int) (0); (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i += step9) {
				_x = (int) (_cvs.getTargetRect().getCenterX()-_radius*__c.CosD(360*((_startangle+_i/7.2d)/100d)));
				_y = (int) (_cvs.getTargetRect().getCenterY()-_radius*__c.SinD(360*((_startangle+_i/7.2d)/100d)));
				_cvs.DrawLine((float) (_cvs.getTargetRect().getCenterX()),(float) (_cvs.getTargetRect().getCenterY()),_x,_y,_xui.Color_ARGB((int) (_i/4d),(int) (80),(int) (165+_i/2d),(int) (80)),__c.DipToCurrent(2));
			}
		}
		;
		// The leading line sits at startangle+25, exactly where the trail ends (180/7.2 = 25), and
		// is drawn last so it lies on top.
		_x1 = (int) (_cvs.getTargetRect().getCenterX()-_radius*__c.CosD(360*((_startangle+25d)/100d)));
		_y1 = (int) (_cvs.getTargetRect().getCenterY()-_radius*__c.SinD(360*((_startangle+25d)/100d)));
		_cvs.DrawLine((float) (_cvs.getTargetRect().getCenterX()),(float) (_cvs.getTargetRect().getCenterY()),_x1,_y1,_xui.Color_Green,__c.DipToCurrent(2));
		// Spawn a new blip at most every 250 ms
		if ((_lastball+250)<__c.DateTime.getNow()) { 
			// The blip starts and returns as soon as the routine first sleeps, so drawing is not
			// held up.
			_ball(_startangle);
		};
		_cvs.Invalidate();
		_cvs.Release();
		return "";
	}
	public int  _getvalue() throws Exception{
		return _progressvalue;
	}
	public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
		innerInitialize(_ba);
		_meventname = _eventname;
		_mcallback = _callback;
		_lastball = 0L;
		return "";
	}
	public String  _setvalue(int _v) throws Exception{
		// The modulo wraps 250 to 50, but a negative input stays negative, so -30 stays -30.
		_progressvalue = (int) ((_v%100));
		_draw(_progressvalue);
		return "";
	}
	public void  _ball(final int _startangle) throws Exception{
		new ResumableSub_Ball(this, _startangle).resume(ba, null);
	}
	public static class ResumableSub_Ball extends BA.ResumableSub {
		public ResumableSub_Ball(radarprogress parent,int _startangle) {
			this.parent = parent;
			this._startangle = _startangle;
		}
		radarprogress parent;
		int _startangle;
		B4XViewWrapper _bl = null;
		B4XCanvas _can = null;
		int _x = 0;
		int _y = 0;
		int _timelapse = 0;
		int _rand_red = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        // A state machine. State 0 builds the blip and sleeps. The sleep resumes it in state 1,
        // which removes the blip. The loop then reaches state -1 and returns.
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = -1;
_bl = new B4XViewWrapper();
_bl = parent._xui.CreatePanel(ba,"");
_can = new B4XCanvas();
// The distance from the centre is random, at least 20 dip and below radius minus 10 dip. It lies
// along startangle+20, just behind the leading line.
_x = (int) (parent._mbase.getWidth()/2d-parent.__c.Rnd(parent.__c.DipToCurrent(20),parent._radius-parent.__c.DipToCurrent(10))*parent.__c.CosD(360*((_startangle+20)/100d)));
_y = (int) (parent._mbase.getHeight()/2d-parent.__c.Rnd(parent.__c.DipToCurrent(20),parent._radius-parent.__c.DipToCurrent(10))*parent.__c.SinD(360*((_startangle+20)/100d)));
_timelapse = (int) (300);
// A 4 by 4 dip panel centred on (x, y).
parent._mbase.AddView((View)(_bl.getObject()),(int) (_x-parent.__c.DipToCurrent(2)),(int) (_y-parent.__c.DipToCurrent(2)),(int) (parent.__c.DipToCurrent(4)),(int) (parent.__c.DipToCurrent(4)));
_can.Initialize(_bl);
_rand_red = (int) (0);
_rand_red = parent.__c.Rnd((int) (40),(int) (255));
_can.DrawCircle(parent.__c.DipToCurrent(2),parent.__c.DipToCurrent(2),parent.__c.DipToCurrent(2),parent._xui.Color_ARGB((int) (255),_rand_red,(int) (40),(int) (40)),parent.__c.True,parent.__c.DipToCurrent(1));
_can.Invalidate();
// Sets the timestamp that draw's 250 ms check reads, which limits how often blips spawn.
parent._lastball = parent.__c.DateTime.getNow();
// Grow the blip while the animation runs, then remove it after the sleep
_bl.SetLayoutAnimated(_timelapse,(int) (_x-parent.__c.DipToCurrent(10)),(int) (_y-parent.__c.DipToCurrent(10)),(int) (parent.__c.DipToCurrent(20)),parent.__c.DipToCurrent(20));
parent.__c.Sleep(ba,this,_timelapse);
// The state is set before returning so the resumed call removes the blip instead of creating
// another.
this.state = 1;
return;
case 1:
this.state = -1;
_bl.RemoveViewFromParent();
_can.Release();
break;
            }
        }
    }
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and always returns SubNotFound, so no sub is dispatched from here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
