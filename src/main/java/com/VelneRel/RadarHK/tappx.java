/*
 * Wraps a Tappx banner and interstitial ad behind load, show and close calls made by an owner
 * object. _initialize stores the owner and an event prefix and sets the app key. _load_banner and
 * _load_inter build the SDK object through the _init_ methods on first use, then request an ad.
 * SDK listener callbacks arrive at the two _event methods, which update the ready flags and pass
 * the callback name to the owner. The _isbannerinit and _isinterinit flags are shared by the init,
 * load and close paths, so each SDK object is built once between closes and destroyed only if it
 * was built.
 */
package com.VelneRel.RadarHK;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class tappx extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only on the first call. The sub table is static, so it is loaded once and
     * shared by every instance. In both branches _class_globals then runs, resetting every field
     * to its default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.VelneRel.RadarHK.tappx");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.VelneRel.RadarHK.tappx.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
 public Object _target = null;
 public String _event = "";
 public String _appkey = "";
 public anywheresoftware.b4j.object.JavaObject _ctxt = null;
 public anywheresoftware.b4j.object.JavaObject _tappxintersticial = null;
 public Object _interlistener = null;
 /**
  * Set true only by onInterstitialLoaded; every other interstitial callback sets it false.
  */
 public boolean _isinterstitialready = false;
 public Object _bannerlistener = null;
 public anywheresoftware.b4j.object.JavaObject _bannerview = null;
 public boolean _isbannerready = false;
 /**
  * True from _init_tappx_banner until _close_tappx_banner; it guards both loading and destroying
  * the banner.
  */
 public boolean _isbannerinit = false;
 public boolean _isinterinit = false;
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
public String  _class_globals() throws Exception{
_target = new Object();
_event = "";
_appkey = "";
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_tappxintersticial = new anywheresoftware.b4j.object.JavaObject();
_interlistener = new Object();
_isinterstitialready = __c.False;
_bannerlistener = new Object();
_bannerview = new anywheresoftware.b4j.object.JavaObject();
_isbannerready = __c.False;
_isbannerinit = __c.False;
_isinterinit = __c.False;
return "";
}
/**
 * Destroys the banner only if it was built, so calling this twice or before any load does nothing
 * more. Clearing the flag makes the next _load_banner build a new banner.
 */
public String  _close_tappx_banner() throws Exception{
if (_isbannerinit) { 
_bannerview.RunMethod("destroy",(Object[])(__c.Null));};
_isbannerinit = __c.False;
return "";
}
public String  _close_tappx_inter() throws Exception{
if (_isinterinit) { 
_tappxintersticial.RunMethod("destroy",(Object[])(__c.Null));};
_isinterinit = __c.False;
return "";
}
/**
 * Needs _initialize to have run first, because it uses ba and _appkey. For example, a screen size
 * of 7 picks 728x90 and 5 picks 320x50; exactly 6.5 also picks 320x50, because the comparison is
 * strict.
 */
public String  _init_tappx_banner() throws Exception{
_ctxt.InitializeContext(ba);
_bannerview.InitializeNewInstance("com.tappx.sdk.android.TappxBanner",new Object[]{(Object)(_ctxt.getObject()),(Object)(_appkey)});
 // larger screens (tablets) get the leaderboard format
if (__c.GetDeviceLayoutValues(getActivityBA()).getApproximateScreenSize()>6.5) { 
_bannerview.RunMethod("setAdSize",new Object[]{(Object)("BANNER_728x90")});
 }else {
_bannerview.RunMethod("setAdSize",new Object[]{(Object)("BANNER_320x50")});
 };
// A refresh interval is set, but auto refresh is turned off on the next line; in this class ads
// are requested only through _load_banner.
_bannerview.RunMethod("setRefreshTimeSeconds",new Object[]{(Object)(180)});
_bannerview.RunMethod("setEnableAutoRefresh",new Object[]{(Object)(__c.False)});
 // listener callbacks are delivered to TappxBanner_Event
_bannerlistener = _bannerview.CreateEventFromUI(ba,"com.tappx.sdk.android.TappxBannerListener","TappxBanner",__c.Null);
_bannerview.RunMethod("setListener",new Object[]{_bannerlistener});
_isbannerinit = __c.True;
return "";
}
public String  _init_tappx_inter() throws Exception{
_ctxt.InitializeContext(ba);
_tappxintersticial.InitializeNewInstance("com.tappx.sdk.android.TappxInterstitial",new Object[]{(Object)(_ctxt.getObject()),(Object)(_appkey)});
 // listener callbacks are delivered to TappxIntersticial_Event
_interlistener = _tappxintersticial.CreateEventFromUI(ba,"com.tappx.sdk.android.TappxInterstitialListener","TappxIntersticial",__c.Null);
_tappxintersticial.RunMethod("setListener",new Object[]{_interlistener});
_isinterinit = __c.True;
return "";
}
/**
 * The prefix builds the owner's sub names, so the event "Ads" gives "Ads_BannerEvent" and
 * "Ads_IntersticalEvent".
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _target,String _event) throws Exception{
innerInitialize(_ba);
this._target = _target;
this._event = _event;
_appkey = "YOUR_TAPPX_APP_KEY";
return "";
}
/**
 * The first call builds the banner and then loads it; later calls only reload the existing view.
 */
public String  _load_banner() throws Exception{
if (_isbannerinit) { 
_bannerview.RunMethod("loadAd",(Object[])(__c.Null));
 }else {
_init_tappx_banner();
_bannerview.RunMethod("loadAd",(Object[])(__c.Null));
 };
return "";
}
public String  _load_inter() throws Exception{
if (_isinterinit) { 
_tappxintersticial.RunMethod("loadAd",(Object[])(__c.Null));
 }else {
_init_tappx_inter();
_tappxintersticial.RunMethod("loadAd",(Object[])(__c.Null));
 };
return "";
}
/**
 * Calls show on the interstitial object and so relies on _load_inter having built it.
 */
public String  _show_inter() throws Exception{
_tappxintersticial.RunMethod("show",(Object[])(__c.Null));
return "";
}
/**
 * Maps the callback name to 0 to 4. A name that matches no case changes no flag but is still
 * forwarded. Loaded sets the ready flag, Expanded leaves it as it is, and the other three clear
 * it.
 */
public Object  _tappxbanner_event(String _methodname,Object[] _args) throws Exception{
switch (BA.switchObjectToInt(_methodname,"onBannerLoaded","onBannerLoadFailed","onBannerClicked","onBannerExpanded","onBannerCollapsed")) {
case 0:
__c.LogImpl("451642371","onBannerLoaded Banner Tappx",__c.Colors.Red);
_isbannerready = __c.True;
 break;
case 1:
__c.LogImpl("451642375","onBannerLoadFailed Banner Tappx",__c.Colors.Red);
_isbannerready = __c.False;
 break;
case 2:
__c.LogImpl("451642379","onBannerClicked Banner Tappx",__c.Colors.Red);
_isbannerready = __c.False;
 break;
case 3:
__c.LogImpl("451642383","onBannerExpanded Banner Tappx",__c.Colors.Red);
 break;
case 4:
__c.LogImpl("451642386","onBannerCollapsed Banner Tappx",__c.Colors.Red);
_isbannerready = __c.False;
 break;
}
;
 // forward the event name to the owner's <event>_BannerEvent sub, if it has one
if (__c.SubExists(ba,_target,_event+"_BannerEvent")) { 
__c.CallSubDelayed2(ba,_target,_event+"_BannerEvent",_methodname);
 };
return null;
}
public Object  _tappxintersticial_event(String _methodname,Object[] _args) throws Exception{
switch (BA.switchObjectToInt(_methodname,"onInterstitialLoaded","onInterstitialLoadFailed","onInterstitialShown","onInterstitialClicked","onInterstitialDismissed")) {
case 0:
__c.LogImpl("451773444","onInterstitialLoaded Inter Tappx",__c.Colors.Red);
_isinterstitialready = __c.True;
 break;
case 1:
__c.LogImpl("451773448","onInterstitialLoadFailed Inter Tappx",__c.Colors.Red);
_isinterstitialready = __c.False;
 break;
case 2:
__c.LogImpl("451773452","onInterstitialShown Inter Tappx",__c.Colors.Red);
_isinterstitialready = __c.False;
 break;
case 3:
__c.LogImpl("451773456","onInterstitialClicked Inter Tappx",__c.Colors.Red);
_isinterstitialready = __c.False;
 break;
case 4:
__c.LogImpl("451773460","onInterstitialDismissed Inter Tappx",__c.Colors.Red);
_isinterstitialready = __c.False;
 break;
}
;
 // forward the event name to the owner's <event>_IntersticalEvent sub, if it has one
if (__c.SubExists(ba,_target,_event+"_IntersticalEvent")) { 
__c.CallSubDelayed2(ba,_target,_event+"_IntersticalEvent",_methodname);
 };
return null;
}
/**
 * Records the sender and then reports every sub as not found.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
