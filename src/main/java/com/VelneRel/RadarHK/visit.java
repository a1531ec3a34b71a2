/*
 * Runs a screen on which the user records visits at the current location, optionally with a camera
 * photo. It stores them as serialized records in the internal file records.txt and lists them
 * beside warning and alert entries computed from the case table in the wobbi module. The lifecycle
 * methods create a process-wide BA once, wait for a real layout, then run _globals,
 * activity_create and activity_resume; every static handler reaches its views through mostCurrent.
 * A one-second timer drives deferred reloading, a lookup timeout and an ad fallback. Nearby
 * registered addresses come from two chained web requests.
 */
package com.VelneRel.RadarHK;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class visit extends Activity implements B4AActivity{
	/**
	 * The instance that receives events. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set, so the static handlers below, which all go through it, assume they
	 * run while an instance is current.
	 */
	public static visit mostCurrent;
	/**
	 * Guards WaitForLayout so the post-layout creation runs once per onCreate; onCreate resets it
	 * to false and WaitForLayout sets it just before calling afterFirstLayout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag and cleared right after that call, so it is
	 * true only for the first instance created in this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, built by the first onCreate of the process and reused by every later
	 * instance; static fields and timers hang off it, so they outlive a single activity instance.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to this layout. It stays null until afterFirstLayout, which onResume
	 * and onPause test before raising events.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem before the options menu is built; stays null when no item was added,
     * and onCreateOptionsMenu then shows no menu.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so at most one live instance remains.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark
     * processBA as paused.
     */
    public static boolean dontPause;
    
/**
 * One visit as stored in records.txt via WriteB4XObject. The id also names the record's picture
 * file "<id>.png" in the internal folder, and ttime is the creation time in milliseconds.
 */
public static class _record_data{
public boolean IsInitialized;
public int id;
public String content;
public String memo;
public long ttime;
/**
 * Holds latitude and longitude of the visit. Initialize creates a fresh pair, so a record built
 * without Initialize has a null lat and must not reach _find_cases.
 */
public _lat_lng lat;
public void Initialize() {
IsInitialized = true;
id = 0;
content = "";
memo = "";
ttime = 0L;
lat = new _lat_lng();
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Carries one match found by _find_cases into the text builders _warnning_building,
 * _warnning_cases, _notify_building and _notify_cases. Each branch of _find_cases fills only the
 * fields its builder reads.
 */
public static class _alert_info{
public boolean IsInitialized;
public int typ;
public long visit_time;
public long case_time;
public String location;
public String location_en;
public String case_no;
public int range;
public int pre_day;
public String cases;
public String cases_en;
public void Initialize() {
IsInitialized = true;
typ = 0;
visit_time = 0L;
case_time = 0L;
location = "";
location_en = "";
case_no = "";
range = 0;
pre_day = 0;
cases = "";
cases_en = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Latitude and longitude pair in degrees, as written by _label7_click from the starter's location.
 */
public static class _lat_lng{
public boolean IsInitialized;
public double lat;
public double lon;
public void Initialize() {
IsInitialized = true;
lat = 0;
lon = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * One nearby registered address from the address search; distance is the rounded grid distance
 * from the current position and is shown to the user in metres.
 */
public static class _reg_location{
public boolean IsInitialized;
public int distance;
public String name;
public String addr;
public void Initialize() {
IsInitialized = true;
distance = 0;
name = "";
addr = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
	/**
	 * The class object serves as the event target of the HTTP jobs and as the source of the class
	 * name in _getba.
	 */
	public static Class<?> getObject() {
		return visit.class;
	}
	/**
	 * Caches whether an activity_keypress handler exists, so the lookup happens on the first key
	 * press only; null means not yet checked.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
/**
 * Name of the file in the provider's shared folder that the camera is asked to write; _takepicture
 * deletes it first so its presence after the camera returns means a new photo.
 */
public static String _tempimagefile = "";
/**
 * Activity-result listener proxy made by _startactivityforresult; its events arrive in _ion_event.
 */
public static Object _ion = null;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.StringUtils _strutil = null;
/**
 * Message lines for records whose place name or location lies within 50 of a case. _rcinfo clears
 * it and refills it for one record at a time, so it only describes the record last passed to
 * _rcinfo.
 */
public anywheresoftware.b4a.objects.collections.List _warn_list = null;
/**
 * Message lines for cases beyond 50 but within the user's alert range, refilled per record like
 * _warn_list.
 */
public anywheresoftware.b4a.objects.collections.List _alert_list = null;
public static String _api_key = "";
/**
 * Fires visit_timer_tick every second once activity_create has started it.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * False means the record lists must be rebuilt. Adding or deleting a record sets it back to false,
 * and the first tab switch or timer tick that loads records sets it to true.
 */
public static boolean _f_load_rec_first = false;
/**
 * Seconds left before a running address lookup is reported as failed; 0 means no lookup is being
 * timed.
 */
public static int _url_ct = 0;
/**
 * Northing returned by the grid conversion. _label6_click sets it to "0" before the request, so a
 * failed conversion leaves "0" and the second request is skipped.
 */
public static String _get_gridlat = "";
public static String _get_gridlon = "";
public anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper _mwadinterstitial = null;
/**
 * Divisor for the visit counter that decides when an AdMob interstitial is loaded; _globals sets
 * it to 3.
 */
public static int _ad_cnt = 0;
public com.pendrush.wrapper.FacebookAudienceNetworkWrap.FacebookAudienceNetworkInterstitialWrap _fbadinterstitial = null;
/**
 * Timer ticks left for the AdMob interstitial to load before the Facebook interstitial is tried
 * instead; _mwadi_receivead zeroes it.
 */
public static int _mwad_load_ct = 0;
/**
 * Timer ticks to wait after a resume before the record lists are rebuilt once more; 0 means no
 * pending rebuild.
 */
public static int _delay_show_summary = 0;
public b4a.example3.customlistview _clv1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label9 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public b4a.example3.customlistview _clv2 = null;
public b4a.example3.customlistview _clv3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _visit_image = null;
public anywheresoftware.b4a.objects.LabelWrapper _visit_rec_date = null;
public anywheresoftware.b4a.objects.LabelWrapper _visit_rec_title = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel4 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label10 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label11 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_visit_rec = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label13 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label12 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_other = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_other_title = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_other_date = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label14 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label15 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label16 = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progressbar1 = null;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public about _about = null;
public help _help = null;
public mymap _mymap = null;
public report _report = null;
public setup _setup = null;
public starter _starter = null;
public tracker _tracker = null;
public wobbi _wobbi = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Delegates through reflection to the main module's initializeProcessGlobals so process globals
 * start from one place; any failure, such as a missing method, is rethrown unchecked and ends
 * creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
      }
    @Override
	public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds processBA and registers this class's event
		// subs; later instances reuse them.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.VelneRel.RadarHK", "com.VelneRel.RadarHK.visit");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (visit).");
				p.finish();
			}
		}
        // Events stay blocked until afterFirstLayout has built activityBA and raised create; the
        // shared weak activityBA is cleared so nothing reaches the old instance's BA in between.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Creation continues only when a first layout with a real size has happened. WaitForLayout
        // is posted when the starter service is already up, else it runs after the starter's create.
        WaitForLayout wl = new WaitForLayout();
        // startFromActivity returns true when the starter service is already running; only then is
        // the layout poll posted here.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then pins the layout parameters
	 * to the measured size so later loads see fixed dimensions.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Width 0 means the first layout pass has not run yet; the poll reschedules itself
			// instead of blocking the UI thread.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation in a fixed order: per-instance BA, view id reset, activity wrapper,
	 * process and activity globals, the create event, then the resume event. _globals must run
	 * before activity_create because activity_create uses the ad and view wrappers that _globals
	 * allocates.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.VelneRel.RadarHK", "com.VelneRel.RadarHK.visit");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets generated view ids so layouts loaded by this instance number their views from the
        // start again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.VelneRel.RadarHK.visit", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (visit) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Another instance may have become current while activity_create ran; in that case this
		// instance does not go on to resume.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (visit) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt through reflection so items added during
        // activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
    /**
     * Collects items before the menu exists; onCreateOptionsMenu turns them into real menu
     * entries.
     */
    public void addMenuItem(B4AMenuItem item) {
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is only enabled when an activity_actionbarhomeclick
            // handler exists; reflection keeps this working on API levels without ActionBar, where
            // the exception is just printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation and the collected items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, set through reflection so
				        // older API levels still load the class.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each menu click raises "<eventname>_click" with the lower-cased event name, matching
			// how handler subs are looked up.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button is routed to activity_actionbarhomeclick; other items use their
    // own click listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
 @Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * Raises activity_windowfocuschanged only when such a handler exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Forwards a menu click as an event with the item's title as sender; the click is always
	 * reported as consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * A hook gets the first chance at the key; then activity_keypress, if it exists, decides. Back
     * on API 18 and later is deferred so the handler runs after the current input event.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				// back key is handled after the current event has finished
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Keys other than the deferred back key are handled synchronously so the return
				// value can still stop the default handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Runs the activity_keypress handler either at once or later from the message queue, with the
     * key code stored in kc.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null or true result consumes the key; a false result for back finishes the
            // activity, and any other key falls through to the default handling.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
        }
        
    }
    /**
     * Same pattern as onKeyDown for activity_keyup, without deferral: a null or true result
     * consumes the key.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
    @Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // No wrapper yet means creation is still waiting for layout, so there is nothing to pause.
        if (_activity == null)
            return;
		// A stale instance being paused after another became current raises no events.
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event so they are not left attached to
		// a paused window.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (visit) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (visit) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause blocks events and clears mostCurrent; with dontPause the instance
        // keeps receiving events.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is paused but not finishing is remembered so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    @Override
	public void onDestroy() {
        super.onDestroy();
		// The destroyed instance must not be finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted so it runs after the lifecycle call returns; during the first
        	// creation activityBA is still null and afterFirstLayout raises resume itself.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Delivers activity_resume later, but only to the instance it was created for; a weak
     * reference avoids keeping a finished activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity); 
    	}
		public void run() {
            visit mc = mostCurrent;
			// Dropped when another instance became current or this one paused before the message
			// ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (visit) Resume **");
            // Checked again because setActivityPaused may run handlers that change mostCurrent.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The result goes to processBA, through which _startactivityforresult started the camera,
		// before the hook sees it.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals to allocate this instance's wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	 @Override
	 public void onRequestPermissionsResult(int requestCode, String[] permissions,
			 int[] grantResults) {
	 for (int i = 0;i < permissions.length;i++) {
		 Object[] o;
		 // A grant code of 0 is PackageManager.PERMISSION_GRANTED; each permission gets its own
		 // activity_permissionresult event with a true or false flag.
		 if (grantResults[i] == 0)
			 o = new Object[] {permissions[i], true};
		 else
			 o = new Object[] {permissions[i], false};
		 processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	 }
		
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Sets up the screen: immersive flags, full physical screen size, layout, ads and the one-second
 * timer. The size comes from _getrealsize, and the activity view's bottom and right are set
 * through JavaObject before the layout is loaded so the layout is sized to the whole display.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
anywheresoftware.b4j.object.JavaObject _x = null;
// Immersive flags are applied before measuring so the hidden system bars do not shrink the layout.
_windowfocuschanged();
_lv = _getrealsize();
_x = new anywheresoftware.b4j.object.JavaObject();
_x.setObject(mostCurrent._activity.getObject());
_x.RunMethod("setBottom",new Object[]{(Object)(_lv.Height)});
_x.RunMethod("setRight",new Object[]{(Object)(_lv.Width)});
mostCurrent._activity.setHeight(_lv.Height);
mostCurrent._activity.setWidth(_lv.Width);
mostCurrent._activity.LoadLayout("visit",mostCurrent.activityBA);
// The AdMob interstitial is initialized only once per wrapper; _globals allocates a new wrapper
// for each instance.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._mwadinterstitial.IsInitialized())) { 
mostCurrent._mwadinterstitial.Initialize(mostCurrent.activityBA,"mwadi","ca-app-pub-0000000000000000/0000000000");
 };
mostCurrent._fbadinterstitial.InitializeInterstitialAd(mostCurrent.activityBA,"FBAdInterstitial","YOUR_PLACEMENT_ID",(int) (0),(int) (0));
// The timer raises visit_timer_tick every 1000 ms while enabled.
_timer1.Initialize(processBA,"visit_timer",(long) (1000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// On the first creation the records are marked as not loaded, so the next timer tick with the
// record list hidden loads them.
if (_firsttime) { 
_f_load_rec_first = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Back runs the same exit path as _label1_click, which shows a ready ad and finishes; returning
 * true stops the default back handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
anywheresoftware.b4a.keywords.Common.LogImpl("445678594","Back key pressed",0);
_label1_click();
return true;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Only a user close destroys the Facebook ad; a pause for another activity, such as the camera,
// keeps it.
if (_userclosed) { 
anywheresoftware.b4a.keywords.Common.LogImpl("444892162","exit from visit by user, counter: "+BA.NumberToString(mostCurrent._starter._load_visit_ad_ct),0);
if (mostCurrent._fbadinterstitial.IsInitialized()) { 
mostCurrent._fbadinterstitial.DestroyAd();
 };
 };
return "";
}
/**
 * Stores this screen's page index in the starter, handles the interstitial, stamps the current
 * date and time and schedules a delayed rebuild of the record lists. The visit counter lives in
 * the starter, so it survives this activity being finished.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._starter._page_index = (int) (7);
if (mostCurrent._mwadinterstitial.IsInitialized()) { 
// A ready ad is shown at once on resume; otherwise this resume counts as a visit that may trigger
// a load.
if (mostCurrent._mwadinterstitial.getReady()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._load_visit_ad_ct = (int) (mostCurrent._starter._load_visit_ad_ct+1);
// load an interstitial every ad_cnt visits, later only every 2*ad_cnt visits
if (mostCurrent._starter._load_visit_ad_ct<7) { 
// With _ad_cnt 3, loads happen at counter values 3 and 6, then only at 12, 18, 24 and so on, the
// multiples of 6.
if (mostCurrent._starter._load_visit_ad_ct%_ad_cnt==0) { 
mostCurrent._mwadinterstitial.LoadAd();
anywheresoftware.b4a.keywords.Common.LogImpl("444826634","Try load Interstital Ad...",anywheresoftware.b4a.keywords.Common.Colors.Blue);
// Gives AdMob five timer ticks to report an ad; after that visit_timer_tick tries the Facebook
// interstitial.
_mwad_load_ct = (int) (5);
 };
 }else {
if (mostCurrent._starter._load_visit_ad_ct%(_ad_cnt*2)==0) { 
mostCurrent._mwadinterstitial.LoadAd();
anywheresoftware.b4a.keywords.Common.LogImpl("444826640","Try load Interstital Ad...",anywheresoftware.b4a.keywords.Common.Colors.Blue);
_mwad_load_ct = (int) (5);
 };
 };
 }else {
mostCurrent._mwadinterstitial.Show();
 };
anywheresoftware.b4a.keywords.Common.LogImpl("444826648","visit resume for mwAdi counter: "+BA.NumberToString(mostCurrent._starter._load_visit_ad_ct),0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("444826650","visit mwAd is not initial",0);
 };
// The date format is process-wide and _find_cases switches it to day-first for parsing, so it is
// set again before every display.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
mostCurrent._label14.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
// Two ticks after resume, visit_timer_tick rebuilds the record lists once, so alerts reflect case
// data updated meanwhile.
_delay_show_summary = (int) (2);
return "";
}
/**
 * Appends one record to records.txt. Records are read back strictly in file order, so a record's
 * position in the file is its index in the list, which _get_rec_data and ResumableSub_delete_rec
 * rely on.
 */
public static String  _add_record(_record_data _rd) throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"records.txt",anywheresoftware.b4a.keywords.Common.False);
// append at the end of the file
_raf.CurrentPosition = _raf.getSize();
// WriteB4XObject serializes the record at the end and advances the position past it.
_raf.WriteB4XObject((Object)(_rd),_raf.CurrentPosition);
_raf.Close();
return "";
}
/**
 * The item value is the _reg_location stored by the address search; the chosen name and address
 * fill the first input and the distance text the second.
 */
public static String  _clv1_itemclick(int _index,Object _value) throws Exception{
_reg_location _tmpreg = null;
anywheresoftware.b4a.keywords.Common.LogImpl("448168961","select: "+BA.NumberToString(_index)+", value: "+BA.ObjectToString(_value),0);
_tmpreg = (_reg_location)(_value);
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(_tmpreg.name+", "+_tmpreg.addr));
mostCurrent._edittext2.setText(BA.ObjectToCharSequence("距離當前位置: "+BA.NumberToString(_tmpreg.distance)+" 米"));
return "";
}
public static String  _clv3_itemclick(int _index,Object _value) throws Exception{
String _tmps = "";
String _tmps1 = "";
// Only a real item index shows the explanation dialog, which includes the alert range text from
// wobbi and the starter's case data timestamp.
if (_index>-1) { 
_tmps = mostCurrent._wobbi._display_alert_range(mostCurrent.activityBA);
_tmps1 = anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._starter._db_datetime);
_xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("此訊息報告是依據出行紀錄, 警戒範圍設置和最新疫情數據做出的即時匯報, 如果出行紀錄被刪除, 將不會再產生相關訊息.地理距離50米範圍內被視作發出警訊地點, 可以自己設置的警戒範圍被視作發出提醒地點.到訪地點日期前3日內有確診人士到訪, 被視作風險地點而做出警訊或提醒.\n警戒範圍: "+_tmps+"\n最新疫情數據: "+_tmps1+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent._starter._db_datetime)),BA.ObjectToCharSequence("關於警訊和提示信息"));
 };
return "";
}
/**
 * Builds one 100dip-tall list row from the "visit_records" layout. After LoadLayout, the shared
 * fields such as _visit_image, _visit_rec_title and _visit_rec_date point at this row's views, so
 * they must be filled before the next row is built; _index is not used.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper  _create_record(_record_data _rd,int _index) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _b = null;
_p = _xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_p.LoadLayout("visit_records",mostCurrent.activityBA);
// A record with a picture file gets a round thumbnail in the row. _imageview2 is also filled, so
// after a full load it holds the picture of the last record that had one.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.NumberToString(_rd.id)+".png")) { 
_b = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.NumberToString(_rd.id)+".png").getObject()));
mostCurrent._visit_image.setBitmap(_createroundbitmap(_b,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))).getObject());
mostCurrent._imageview2.setBitmap((android.graphics.Bitmap)(_resizebitmapcenter((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_b.getObject())),mostCurrent._panel4.getWidth(),mostCurrent._panel4.getHeight()).getObject()));
 }else {
// Records without a picture show unknown.jpg from the assets as their round thumbnail.
_b = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"unknown.jpg").getObject()));
mostCurrent._visit_image.setBitmap(_createroundbitmap(_b,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))).getObject());
 };
mostCurrent._visit_rec_title.setText(BA.ObjectToCharSequence(_rd.content));
mostCurrent._visit_rec_title.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._visit_rec_title.setTextSize((float) (20));
// The record id is stored as tag on the row and its views, so click handlers can read it back from
// the sender.
mostCurrent._visit_rec_title.setTag((Object)(_rd.id));
// The text is 100%x minus 101dip wide, leaving space for the 100dip image.
mostCurrent._visit_rec_title.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (101))));
mostCurrent._visit_rec_title.setTop((int) (0));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
mostCurrent._visit_rec_date.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_rd.ttime)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_rd.ttime)));
mostCurrent._visit_rec_date.setTextSize((float) (12));
mostCurrent._visit_rec_date.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (101))));
mostCurrent._visit_rec_date.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._visit_rec_date.setTag((Object)(_rd.id));
_p.setTag((Object)(_rd.id));
mostCurrent._panel_visit_rec.setTag((Object)(_rd.id));
_p.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
// The date label is bottom-aligned: its top is the 100dip row height minus its own height, plus
// 2dip.
mostCurrent._visit_rec_date.setTop((int) (_p.getHeight()-mostCurrent._visit_rec_date.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
return _p;
}
/**
 * Returns a round version of the bitmap of _size by _size pixels with a white ring. A 400 by 300
 * source is first cropped to 300 by 300 starting at x 50, then scaled into the oval clip.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper  _createroundbitmap(anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _b,int _size) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _res = null;
anywheresoftware.b4a.objects.B4XCanvas _c = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XPath _bp = null;
int _ps = 0;
// crop to a centered square first
if (_b.getWidth()!=_b.getHeight()) { 
_ps = (int) (anywheresoftware.b4a.keywords.Common.Min(_b.getWidth(),_b.getHeight()));
_b = _b.Crop((int) ((_b.getWidth()-_ps)/(double)2),(int) ((_b.getHeight()-_ps)/(double)2),_ps,_ps);
 };
_c = new anywheresoftware.b4a.objects.B4XCanvas();
_p = _xui.CreatePanel(processBA,"");
// The canvas draws on a temporary panel sized to _size, whose rectangle serves as both the oval
// clip and the bitmap target.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_size,_size);
_c.Initialize(_p);
_bp = new anywheresoftware.b4a.objects.B4XCanvas.B4XPath();
_bp.InitializeOval(_c.getTargetRect());
_c.ClipPath(_bp);
_c.DrawBitmap((android.graphics.Bitmap)(_b.Resize(_size,_size,anywheresoftware.b4a.keywords.Common.False).getObject()),_c.getTargetRect());
_c.RemoveClip();
// The ring is drawn after removing the clip so its full 5dip stroke is visible, centred on a
// radius of half the size minus 2dip.
_c.DrawCircle(_c.getTargetRect().getCenterX(),_c.getTargetRect().getCenterY(),(float) (_c.getTargetRect().getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_c.Invalidate();
// The bitmap is taken before Release, which frees the canvas and its panel.
_res = _c.CreateBitmap();
_c.Release();
return _res;
}
/**
 * Starts the deletion; the call returns at the first wait, after the list row is gone and before
 * records.txt is replaced.
 */
public static void  _delete_rec(int _index) throws Exception{
ResumableSub_delete_rec rsub = new ResumableSub_delete_rec(null,_index);
rsub.resume(processBA, null);
}
/**
 * Named target of the WaitFor on "complete"; the waiting ResumableSub_delete_rec receives the
 * result, so this body does nothing.
 */
public static void  _complete(boolean _success) throws Exception{
}
/**
 * State machine for deleting the record at _index. parent is null; the static fields it reaches
 * are resolved by the class, not by the instance.
 */
public static class ResumableSub_delete_rec extends BA.ResumableSub {
public ResumableSub_delete_rec(visit parent,int _index) {
this.parent = parent;
this._index = _index;
}
visit parent;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf2 = null;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf1 = null;
_record_data _rd = null;
int _k = 0;
boolean _success = false;
int _index;

// copies every record except the one at _index to record.txt, then copies it back over records.txt
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_k = (int) (0);
// The list row is removed first, so _index is the position before removal and matches the record's
// position in the file.
parent.mostCurrent._clv2._removeat(_index);
_raf2 = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_raf1 = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_raf2.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"records.txt",anywheresoftware.b4a.keywords.Common.False);
_raf1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"record.txt",anywheresoftware.b4a.keywords.Common.False);
_k = (int) (0);
break;

case 1:
this.state = 14;
// Loops while unread bytes remain; each ReadB4XObject advances the position by one record.
if (_raf2.getSize()>_raf2.CurrentPosition) {
this.state = 3;
}
break;

case 3:
this.state = 4;
_rd = new _record_data();
_rd.Initialize();
_rd = (_record_data)(_raf2.ReadB4XObject(_raf2.CurrentPosition));
break;

case 4:
this.state = 13;
// _k counts records read so far; only the one at _index is skipped and has its picture file
// removed.
if (_k!=_index) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 13;
_raf1.WriteB4XObject((Object)(_rd),_raf1.CurrentPosition);
break;

case 8:
this.state = 9;
break;

case 9:
this.state = 12;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.NumberToString(_rd.id)+".png")) { 
this.state = 11;
}
break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.NumberToString(_rd.id)+".png");
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 1;
_k = (int) (_k+1);
break;

case 14:
this.state = -1;
// Both files are flushed and closed before the copy, so the copy reads complete data. When the
// deleted record was the only one, an empty record.txt replaces records.txt.
_raf2.Flush();
_raf1.Flush();
_raf2.Close();
_raf1.Close();
// CopyAsync replaces records.txt with the filtered copy; execution continues in state 15 when the
// "complete" event arrives.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, anywheresoftware.b4a.keywords.Common.File.CopyAsync(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"record.txt",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"records.txt"));
this.state = 15;
return;
case 15:
this.state = -1;
// The copy result arrives as the first event parameter; the temporary file is deleted whether or
// not the copy succeeded.
_success = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"record.txt");
anywheresoftware.b4a.keywords.Common.LogImpl("447841308","Copy success: "+BA.ObjectToString(_success),0);
break;

            }
        }
    }
}
/**
 * Returns the great-circle distance between two points given in degrees, using the haversine
 * formula. With the radius in metres, a latitude difference of 0.00045 degrees gives about 50.06,
 * just over the 50 limit used by _find_cases.
 */
public static double  _distancetwo(double _flat,double _flng,double _tlat,double _tlng) throws Exception{
double _radius = 0;
double _dlat = 0;
double _dlng = 0;
double _a = 0;
double _c = 0;
double _d = 0;
_radius = 6374000;
// 0.017453292519943295 is pi/180, converting degree differences to radians.
_dlat = (_tlat-_flat)*0.017453292519943295;
_dlng = 0.017453292519943295*(_tlng-_flng);
// (1-cos x)/2 is sin squared of x/2, so _a is the haversine term sin²(dlat/2) +
// cos(lat1)·cos(lat2)·sin²(dlng/2).
_a = (1-anywheresoftware.b4a.keywords.Common.Cos(_dlng))*(anywheresoftware.b4a.keywords.Common.Cos(_flat*0.017453292519943295)*anywheresoftware.b4a.keywords.Common.Cos(_tlat*0.017453292519943295))/(double)2+(0.5-anywheresoftware.b4a.keywords.Common.Cos(_dlat)/(double)2);
_c = anywheresoftware.b4a.keywords.Common.ASin(anywheresoftware.b4a.keywords.Common.Sqrt(_a));
_d = _radius*2*_c;
return _d;
}
/**
 * A clicked Facebook ad is destroyed at once.
 */
public static String  _fbadinterstitial_adclicked() throws Exception{
mostCurrent._fbadinterstitial.DestroyAd();
anywheresoftware.b4a.keywords.Common.LogImpl("445154306","Visit page Facebook Interstital Ad Clicked",0);
return "";
}
public static String  _fbadinterstitial_addismissed() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("445219841","Visit page Facebook Interstital Ad Dismissed",0);
return "";
}
public static String  _fbadinterstitial_addisplayed() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("445285377","Visit page Facebook Interstital Ad Displayed",0);
return "";
}
public static String  _fbadinterstitial_aderror(String _error) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("445088769","Visit page Facebook Interstital Ad error: "+_error,0);
return "";
}
public static String  _fbadinterstitial_adloaded() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("444957697","Facebook Interstital Ad Loaded",0);
return "";
}
public static String  _fbadinterstitial_adloggingimpression() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("445023233","Facebook Interstital Ad Logging Impression",0);
return "";
}
/**
 * Checks one visit against every case entry held by wobbi and fills the two message lists. A
 * building name containing the keyword, or a position under 50 from the visit, goes to _warn_list;
 * a position from 50 up to the starter's alert range goes to _alert_list. A case without a date
 * counts while the visit is less than 14 days old; a dated case counts when the visit falls more
 * than 1 and at most 3 days after the case date's midnight.
 */
public static String  _find_cases(String _keyword,_lat_lng _u,long _visit_time) throws Exception{
anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _latlng = null;
int _i = 0;
String _building = "";
double _mydistance = 0;
long _d = 0L;
long _da = 0L;
_alert_info _ainfo = null;
_latlng = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
anywheresoftware.b4a.keywords.Common.LogImpl("446530563","Location: "+_keyword,0);
{
final int step3 = 1;
// Iterates over indices 0 to the starter's _total minus 1; a total of 0 runs no iteration.
final int limit3 = (int) (mostCurrent._starter._total-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_building = mostCurrent._wobbi._cases[_i].building;
// The match is a case-insensitive substring test, so an empty keyword matches every building.
if (_building.toLowerCase().contains(_keyword.toLowerCase())) { 
anywheresoftware.b4a.keywords.Common.LogImpl("446530570","Contain: "+_building,0);
// a case without a date counts while the visit lies within the last 14 days
if ((mostCurrent._wobbi._cases[_i].date).equals("")) { 
_d = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_visit_time);
if (_d<14L*24*60*60*1000) { 
_ainfo = new _alert_info();
_ainfo.cases = mostCurrent._wobbi._cases[_i].info;
mostCurrent._warn_list.Add((Object)(_warnning_cases(_ainfo,anywheresoftware.b4a.keywords.Common.True)));
 };
 }else {
// Case dates are parsed as day/month/year; the process-wide format stays day-first until another
// method sets it again.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_da = (long) (anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(mostCurrent._wobbi._cases[_i].date,"00:00:00"));
// Example: a visit 58 hours after the case date's midnight is inside the 24 to 72 hour window and
// gets pre_day round(58/24) = 2; a visit exactly 24 hours after is excluded.
if (_visit_time-_da>24*60*60*1000 && _visit_time-_da<=3*24*60*60*1000) { 
_ainfo = new _alert_info();
_ainfo.cases = mostCurrent._wobbi._cases[_i].info;
_ainfo.case_time = _da;
_ainfo.location = mostCurrent._wobbi._cases[_i].building;
_ainfo.case_no = BA.NumberToString(mostCurrent._wobbi._cases[_i].case_num);
_ainfo.pre_day = (int) (anywheresoftware.b4a.keywords.Common.Round((_visit_time-_da)/(double)(24*60*60*1000)));
mostCurrent._warn_list.Add((Object)(_warnning_building(_ainfo,anywheresoftware.b4a.keywords.Common.True)));
 };
 };
 }else if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._wobbi._cases[_i].lat) && anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._wobbi._cases[_i].lon)) {
// Case coordinates are text. A case with a non-numeric value is skipped here.
_latlng.Initialize(Double.parseDouble(mostCurrent._wobbi._cases[_i].lat),Double.parseDouble(mostCurrent._wobbi._cases[_i].lon));
// _latlng is reused for every case; only its current values feed the distance.
_mydistance = _distancetwo(_u.lat,_u.lon,_latlng.getLatitude(),_latlng.getLongitude());
if (_mydistance<50) { 
anywheresoftware.b4a.keywords.Common.LogImpl("446530600","<50m: "+mostCurrent._wobbi._cases[_i].building,0);
if ((mostCurrent._wobbi._cases[_i].date).equals("")) { 
_d = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_visit_time);
if (_d<14L*24*60*60*1000) { 
_ainfo = new _alert_info();
_ainfo.range = (int) (_mydistance);
_ainfo.case_no = BA.NumberToString(mostCurrent._wobbi._cases[_i].case_num);
_ainfo.location = mostCurrent._wobbi._cases[_i].building;
_ainfo.cases = mostCurrent._wobbi._cases[_i].info;
mostCurrent._warn_list.Add((Object)(_warnning_cases(_ainfo,anywheresoftware.b4a.keywords.Common.False)));
 };
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_da = (long) (anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(mostCurrent._wobbi._cases[_i].date,"00:00:00"));
if (_visit_time-_da>24*60*60*1000 && _visit_time-_da<=3*24*60*60*1000) { 
_ainfo = new _alert_info();
_ainfo.cases = mostCurrent._wobbi._cases[_i].info;
_ainfo.case_no = BA.NumberToString(mostCurrent._wobbi._cases[_i].case_num);
_ainfo.range = (int) (_mydistance);
_ainfo.visit_time = _visit_time;
_ainfo.case_time = _da;
_ainfo.location = mostCurrent._wobbi._cases[_i].building;
_ainfo.pre_day = (int) (anywheresoftware.b4a.keywords.Common.Round((_visit_time-_da)/(double)(24*60*60*1000)));
mostCurrent._warn_list.Add((Object)(_warnning_building(_ainfo,anywheresoftware.b4a.keywords.Common.False)));
 };
 };
 }else 
{ 
// This branch is reached only for distances of 50 or more, so the alert range adds cases beyond
// the warning radius.
if (_mydistance<=mostCurrent._starter._alert_range) { 
if ((mostCurrent._wobbi._cases[_i].date).equals("")) { 
_d = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_visit_time);
if (_d<14L*24*60*60*1000) { 
_ainfo = new _alert_info();
_ainfo.range = (int) (_mydistance);
_ainfo.case_no = BA.NumberToString(mostCurrent._wobbi._cases[_i].case_num);
_ainfo.cases = mostCurrent._wobbi._cases[_i].info;
_ainfo.location = mostCurrent._wobbi._cases[_i].building;
mostCurrent._alert_list.Add((Object)(_notify_cases(_ainfo)));
 };
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
// DateParse reads the date alone with the day-first format set just before.
_da = (long) (anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._wobbi._cases[_i].date));
if (_visit_time-_da>24*60*60*1000 && _visit_time-_da<=3*24*60*60*1000) { 
_ainfo = new _alert_info();
_ainfo.cases = mostCurrent._wobbi._cases[_i].info;
_ainfo.case_no = BA.NumberToString(mostCurrent._wobbi._cases[_i].case_num);
_ainfo.case_time = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._wobbi._cases[_i].date);
_ainfo.range = (int) (_mydistance);
_ainfo.visit_time = _visit_time;
_ainfo.location = mostCurrent._wobbi._cases[_i].building;
_ainfo.pre_day = (int) (anywheresoftware.b4a.keywords.Common.Round((_visit_time-_da)/(double)(24*60*60*1000)));
mostCurrent._alert_list.Add((Object)(_notify_building(_ainfo)));
 };
 };
 };};
 }
 }
};
return "";
}
/**
 * Starts the address lookup for the given coordinates as strings; the call returns at the first
 * network wait.
 */
public static void  _get_hkgride(String _lat,String _lon) throws Exception{
ResumableSub_get_hkgride rsub = new ResumableSub_get_hkgride(null,_lat,_lon);
rsub.resume(processBA, null);
}
/**
 * Named target of the WaitFor on "jobdone"; the waiting resumable subs receive the job, so this
 * body does nothing.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Two chained requests: first the position is converted to grid northing and easting, then
 * registered addresses near that grid point are fetched and listed in _clv1, nearest first. Every
 * path ends in state 33, which stops the timeout countdown and hides the progress bar.
 */
public static class ResumableSub_get_hkgride extends BA.ResumableSub {
public ResumableSub_get_hkgride(visit parent,String _lat,String _lon) {
this.parent = parent;
this._lat = _lat;
this._lon = _lon;
}
visit parent;
httpjob _jo = null;
String _lat;
String _lon;
String _link = "";
String _poststring = "";
String _s1 = "";
anywheresoftware.b4a.objects.collections.JSONParser _jj = null;
anywheresoftware.b4a.objects.collections.Map _da = null;
String _ddx = "";
String _ddy = "";
anywheresoftware.b4a.objects.collections.List _lst = null;
anywheresoftware.b4a.objects.collections.List _l1 = null;
float _x = 0f;
float _y = 0f;
float _x0 = 0f;
float _y0 = 0f;
int _dis = 0;
_reg_location _reg0 = null;
int _i = 0;
_reg_location _reg1 = null;
BA.IterableList group50;
int index50;
int groupLen50;
int step74;
int limit74;

// converts WGS84 to HK1980 grid coordinates, then lists registered addresses nearby
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_jo = new httpjob();
_link = "";
_poststring = "";
_link = "http://www.geodetic.gov.hk/transform/v2/?inSys=wgsgeog&outSys=hkgrid&";
// The query carries lat and long, separated by Chr(38).
_poststring = "lat="+_lat+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (38)))+"long="+_lon;
_jo._initialize(processBA,"",visit.getObject());
_jo._download(_link+_poststring);
_jo._getrequest().SetHeader("Accept","application/json");
// Execution continues in state 34 when the job finishes.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 34;
return;
case 34:
this.state = 1;
_jo = (httpjob) result[0];
break;

case 1:
this.state = 4;
if (_jo._success) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_s1 = _jo._getstring();
// The brackets around the reply are removed so NextObject can read the single object inside.
_s1 = _s1.replace("[","");
_s1 = _s1.replace("]","");
anywheresoftware.b4a.keywords.Common.LogImpl("448103443",_s1,0);
_jj = new anywheresoftware.b4a.objects.collections.JSONParser();
_jj.Initialize(_s1);
_da = new anywheresoftware.b4a.objects.collections.Map();
_ddx = "";
_ddy = "";
_da = _jj.NextObject();
_ddx = BA.ObjectToString(_da.Get((Object)("hkE")));
_ddy = BA.ObjectToString(_da.Get((Object)("hkN")));
// On success the northing and easting replace the "0" sentinel; on failure the sentinel stays and
// state 5 skips the second request.
parent.mostCurrent._get_gridlat = BA.ObjectToString(_da.Get((Object)("hkN")));
parent.mostCurrent._get_gridlon = BA.ObjectToString(_da.Get((Object)("hkE")));
anywheresoftware.b4a.keywords.Common.LogImpl("448103457","Grid Coordinates N,E: "+_ddy+","+_ddx,0);
break;

case 4:
this.state = 5;
_jo._release();
break;

case 5:
this.state = 33;
if (parent.mostCurrent._get_gridlat.equals("0")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
// The timeout is raised to 90 ticks for the second request.
parent._url_ct = (int) (90);
anywheresoftware.b4a.keywords.Common.LogImpl("448103475","轉換為HK1980座標 ->"+parent.mostCurrent._get_gridlon+"E, "+parent.mostCurrent._get_gridlat+"N",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("查詢目前地點周圍1000米內, 在政府資料庫登記的地址信息..."),anywheresoftware.b4a.keywords.Common.True);
_jo = new httpjob();
_link = "";
_poststring = "";
_link = "https://geodata.gov.hk/gs/api/v1.0.0/searchNearby?";
// x is the easting and y the northing, the axis order of the nearby search.
_poststring = "x="+parent.mostCurrent._get_gridlon+"&y="+parent.mostCurrent._get_gridlat+"&lang=zh";
_jo._initialize(processBA,"",visit.getObject());
_jo._download(_link+_poststring);
_jo._getrequest().SetHeader("Accept","application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _jo);
this.state = 35;
return;
case 35:
this.state = 8;
_jo = (httpjob) result[0];
break;

case 8:
this.state = 32;
if (_jo._success) { 
this.state = 10;
}else {
this.state = 31;
}
break;

case 10:
this.state = 11;
_s1 = _jo._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("448103489",_s1,0);
_lst = new anywheresoftware.b4a.objects.collections.List();
_jj = new anywheresoftware.b4a.objects.collections.JSONParser();
_jj.Initialize(_s1);
_l1 = new anywheresoftware.b4a.objects.collections.List();
_l1 = _jj.NextArray();
_x = (float) (0);
_y = (float) (0);
_x0 = (float) (0);
_y0 = (float) (0);
_dis = (int) (0);
_lst.Initialize();
break;

case 11:
this.state = 18;
_da = new anywheresoftware.b4a.objects.collections.Map();
group50 = _l1;
index50 = 0;
groupLen50 = group50.getSize();
this.state = 36;
break;

case 13:
this.state = 14;
_x = (float) (BA.ObjectToNumber(_da.Get((Object)("x"))));
_y = (float) (BA.ObjectToNumber(_da.Get((Object)("y"))));
_x0 = (float) (Double.parseDouble(parent.mostCurrent._get_gridlon));
_y0 = (float) (Double.parseDouble(parent.mostCurrent._get_gridlat));
// Straight-line grid distance, rounded; for example offsets of 30 and 40 give 50.
_dis = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Abs(_x-_x0)*anywheresoftware.b4a.keywords.Common.Abs(_x-_x0)+anywheresoftware.b4a.keywords.Common.Abs(_y-_y0)*anywheresoftware.b4a.keywords.Common.Abs(_y-_y0))));
_reg0 = new _reg_location();
_reg0.distance = _dis;
_reg0.name = BA.ObjectToString(_da.Get((Object)("name")));
_reg0.addr = BA.ObjectToString(_da.Get((Object)("address")));
_lst.Add((Object)(_reg0));
break;

case 14:
this.state = 17;
// Entries under 50 are only logged; all entries are added to the list.
if (_dis<50) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.LogImpl("448103513","Distance to me: "+BA.NumberToString(_dis)+" metres",0);
anywheresoftware.b4a.keywords.Common.LogImpl("448103514",BA.ObjectToString(_da.Get((Object)("address")))+", "+BA.ObjectToString(_da.Get((Object)("name")))+BA.ObjectToString(_da.Get((Object)("x")))+":"+BA.ObjectToString(_da.Get((Object)("y"))),0);
break;

case 17:
this.state = 37;
break;

case 18:
this.state = 29;
if (_lst.getSize()>0) { 
this.state = 20;
}
break;

case 20:
this.state = 21;
parent.mostCurrent._clv1._getbase().setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._clv1._getbase().BringToFront();
parent.mostCurrent._label14.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._label16.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._label16.BringToFront();
parent.mostCurrent._clv1._clear();
// Ascending sort by distance, so the nearest address comes first.
_lst.SortType("distance",anywheresoftware.b4a.keywords.Common.True);
break;

case 21:
this.state = 28;
step74 = 1;
// _i runs from 0 but state 24 stops after index 9, so at most ten rows are added.
limit74 = (int) (_lst.getSize()-1);
_i = (int) (0) ;
this.state = 38;
break;

case 23:
this.state = 24;
_reg1 = new _reg_location();
_reg1 = (_reg_location)(_lst.Get(_i));
// Each row's value is the _reg_location itself, which _clv1_itemclick later reads back.
parent.mostCurrent._clv1._addtextitem(BA.NumberToString((_i+1))+". "+_reg1.name+", "+_reg1.addr+", 與當前位置相距: "+BA.NumberToString(_reg1.distance)+" 米",(Object)(_reg1));
break;

case 24:
this.state = 27;
// only the ten nearest entries are listed
if (_i==9) { 
this.state = 26;
}
break;

case 26:
this.state = 27;
this.state = 28;
break;

case 27:
this.state = 39;
break;

case 28:
this.state = 29;
// The toast reports how many rows were added, which is at most ten.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("找到當前位置周圍登記信息距離最近"+BA.NumberToString(parent.mostCurrent._clv1._getsize())+"筆"),anywheresoftware.b4a.keywords.Common.True);
break;

case 29:
this.state = 32;
break;

case 31:
this.state = 32;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("沒有找到當前位置周圍登記地址信息,暫時未能夠提供此區域查詢."),anywheresoftware.b4a.keywords.Common.True);
break;

case 32:
this.state = 33;
_jo._release();
break;

case 33:
this.state = -1;
// Clearing the counter stops visit_timer_tick from reporting a timeout after the lookup has ended.
parent._url_ct = (int) (0);
parent.mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
break;

case 36:
this.state = 18;
// Loop header over the parsed array; each element becomes the current map _da for state 13.
if (index50 < groupLen50) {
this.state = 13;
_da = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group50.Get(index50)));
}
break;

case 37:
this.state = 36;
index50++;
break;

case 38:
this.state = 28;
// Loop test for the listing loop; past the last index the flow jumps to state 28.
if (step74 > 0 && _i <= limit74 || step74 < 0 && _i >= limit74) this.state = 23;
break;

case 39:
this.state = 38;
_i = ((int)(0 + _i + step74));
break;

            }
        }
    }
}
/**
 * Reads records.txt sequentially until the record at _index is read. With _index 2 it reads
 * records 0, 1 and 2 and stops; an index beyond the last record returns the last one read, and an
 * empty file returns the initialized blank record.
 */
public static _record_data  _get_rec_data(int _index) throws Exception{
int _k = 0;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
_record_data _rd = null;
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_rd = new _record_data();
_rd.Initialize();
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"records.txt",anywheresoftware.b4a.keywords.Common.False);
while (_raf.getSize()>_raf.CurrentPosition) {
_rd = (_record_data)(_raf.ReadB4XObject(_raf.CurrentPosition));
if (_k==_index) {
break;
}
_k = (int) (_k+1);
}
_raf.Close();
return _rd;
}
public static Object  _getba() throws Exception{
anywheresoftware.b4j.object.JavaObject _ref = null;
_ref = new anywheresoftware.b4j.object.JavaObject();
// the class name string starts with "class "
_ref.InitializeStatic(BA.ObjectToString(getObject()).substring("class ".length()));
// The class name string minus its "class " prefix names this class for JavaObject, which then
// reads its static processBA field.
return _ref.GetField("processBA");
}
public static anywheresoftware.b4a.keywords.LayoutValues  _getrealsize() throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _wm = null;
anywheresoftware.b4j.object.JavaObject _ref = null;
_lv = new anywheresoftware.b4a.keywords.LayoutValues();
// From API 17, Display.getRealSize gives the full physical size including system bars; older
// versions fall back to 100%x by 100%y.
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()>=17) { 
try {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(processBA);
_wm = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.RunMethodJO("getSystemService",new Object[]{(Object)("window")}).RunMethod("getDefaultDisplay",(Object[]) (anywheresoftware.b4a.keywords.Common.Null)));
_ref = new anywheresoftware.b4j.object.JavaObject();
_ref.InitializeNewInstance("android.graphics.Point",(Object[]) (anywheresoftware.b4a.keywords.Common.Null));
_wm.RunMethod("getRealSize",new Object[]{(Object)(_ref.getObject())});
_lv.Width = (int) (BA.ObjectToNumber(_ref.GetField("x")));
_lv.Height = (int) (BA.ObjectToNumber(_ref.GetField("y")));
 } 
       catch (Exception e17) {
			// On failure the width and height stay at their initial values and only the exception
			// is logged.
			processBA.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("444695567",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 }else {
_lv.Width = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA);
_lv.Height = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA);
 };
// Scale is 100dip divided by 100, the device density factor.
_lv.Scale = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))/(double)100);
return _lv;
}
/**
 * Starts a reverse geocoding request for the coordinates; the found address is only logged and
 * nothing is returned to the caller.
 */
public static void  _latlontoplace(double _lat,double _lon) throws Exception{
ResumableSub_LatLonToPlace rsub = new ResumableSub_LatLonToPlace(null,_lat,_lon);
rsub.resume(processBA, null);
}
public static class ResumableSub_LatLonToPlace extends BA.ResumableSub {
public ResumableSub_LatLonToPlace(visit parent,double _lat,double _lon) {
this.parent = parent;
this._lat = _lat;
this._lon = _lon;
}
visit parent;
double _lat;
double _lon;
String _res = "";
httpjob _getaddressjob = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _results = null;
anywheresoftware.b4a.objects.collections.Map _first = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_res = "";
_getaddressjob = new httpjob();
// The job is named "GetAddress" and reports back to this class.
_getaddressjob._initialize(processBA,"GetAddress",visit.getObject());
_getaddressjob._download2("https://maps.googleapis.com/maps/api/geocode/json",new String[]{"latlng",BA.NumberToString(_lat)+","+BA.NumberToString(_lon),"key",parent._api_key});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _getaddressjob);
this.state = 13;
return;
case 13:
this.state = 1;
_getaddressjob = (httpjob) result[0];
break;

case 1:
this.state = 12;
if (_getaddressjob._success) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("447316999",_getaddressjob._getstring(),0);
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_getaddressjob._getstring());
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _jp.NextObject();
break;

case 4:
this.state = 11;
// Results are read only when the service's status field is "OK"; the first result's
// formatted_address is used.
if ((_m.Get((Object)("status"))).equals((Object)("OK"))) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_results = new anywheresoftware.b4a.objects.collections.List();
_results = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m.Get((Object)("results"))));
break;

case 7:
this.state = 10;
if (_results.getSize()>0) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_first = new anywheresoftware.b4a.objects.collections.Map();
_first = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_results.Get((int) (0))));
_res = BA.ObjectToString(_first.Get((Object)("formatted_address")));
anywheresoftware.b4a.keywords.Common.LogImpl("447317009",_res,0);
break;

case 10:
this.state = 11;
break;

case 11:
this.state = 12;
break;

case 12:
this.state = -1;
_getaddressjob._release();
break;

            }
        }
    }
}
/**
 * Allocates this instance's wrappers and resets the per-instance state. It runs from
 * afterFirstLayout before activity_create, which needs the ad wrappers made here.
 */
public static String  _globals() throws Exception{
_f_load_rec_first = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._strutil = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._warn_list = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._alert_list = new anywheresoftware.b4a.objects.collections.List();
_url_ct = (int) (0);
_get_gridlat = "";
_get_gridlon = "";
mostCurrent._mwadinterstitial = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper();
// With 3, activity_resume loads an ad every 3 counted visits at first and every 6 later.
_ad_cnt = (int) (3);
mostCurrent._fbadinterstitial = new com.pendrush.wrapper.FacebookAudienceNetworkWrap.FacebookAudienceNetworkInterstitialWrap();
_mwad_load_ct = (int) (0);
_delay_show_summary = (int) (0);
mostCurrent._clv1 = new b4a.example3.customlistview();
mostCurrent._edittext1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label9 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._clv2 = new b4a.example3.customlistview();
mostCurrent._clv3 = new b4a.example3.customlistview();
mostCurrent._visit_image = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._visit_rec_date = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._visit_rec_title = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel4 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imageview2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label10 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label11 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel_visit_rec = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._edittext2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._label13 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label12 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel_other = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label_other_title = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_other_date = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label14 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label15 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label16 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._progressbar1 = new anywheresoftware.b4a.objects.ProgressBarWrapper();
return "";
}
/**
 * Drops the taken photo: tag 0 tells _label7_click there is no photo to save, and the text colors
 * return to black.
 */
public static String  _imageview1_click() throws Exception{
mostCurrent._imageview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imageview1.setTag((Object)(0));
mostCurrent._edittext1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._edittext2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._label14.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
return "";
}
/**
 * Leaves the record detail view and shows the record list again.
 */
public static String  _imageview2_click() throws Exception{
mostCurrent._label10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label11.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label13.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imageview2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv2._getbase().setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Long press on the detail photo; the label color read decides the next color.
 */
public static String  _imageview2_longclick() throws Exception{
// cycles the caption color: white -> blue -> black -> white
if (mostCurrent._label10.getTextColor()==anywheresoftware.b4a.keywords.Common.Colors.White) { 
mostCurrent._label10.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._label11.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._label13.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 }else if(mostCurrent._label10.getTextColor()==anywheresoftware.b4a.keywords.Common.Colors.Blue) { 
mostCurrent._imageview2.setTag((Object)(0));
mostCurrent._label10.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._label11.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._label13.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 }else if(mostCurrent._label10.getTextColor()==anywheresoftware.b4a.keywords.Common.Colors.Black) { 
mostCurrent._imageview2.setTag((Object)(0));
mostCurrent._label10.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._label11.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._label13.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
return "";
}
/**
 * Receives the camera result: args[0] is the result code and args[1] the returned intent. A full
 * photo written to the shared file is shown directly; otherwise a thumbnail in the intent's "data"
 * extra is used. A shown photo sets the tag of _imageview1 to 1 and grays the input texts so they
 * stay readable over it.
 */
public static Object  _ion_event(String _methodname,Object[] _args) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _sample = null;
anywheresoftware.b4a.objects.IntentWrapper _res = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
// Coming back from the camera also passes through activity_resume, which may count a visit; this
// takes one count back.
mostCurrent._starter._load_visit_ad_ct = (int) (mostCurrent._starter._load_visit_ad_ct-1);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// -1 is RESULT_OK
if (-1 == BA.ObjectToNumber(_args[(int) (0)])) { 
try {
_res = (anywheresoftware.b4a.objects.IntentWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (android.content.Intent)(_args[(int) (1)]));
// The shared file was deleted before the camera started, so its presence means the camera wrote a
// new photo.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._starter._provider._sharedfolder,_tempimagefile)) { 
// The photo is decoded at about the panel size and then cropped to a centered square.
_sample = anywheresoftware.b4a.keywords.Common.LoadBitmapSample(mostCurrent._starter._provider._sharedfolder,_tempimagefile,mostCurrent._panel2.getWidth(),mostCurrent._panel2.getHeight());
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(_resizebitmapcenter(_sample,mostCurrent._panel2.getWidth(),mostCurrent._panel2.getHeight()).getObject()));
mostCurrent._edittext1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (211),(int) (211),(int) (211)));
mostCurrent._edittext2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (211),(int) (211),(int) (211)));
mostCurrent._label14.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (211),(int) (211),(int) (211)));
mostCurrent._imageview1.setTag((Object)(1));
mostCurrent._imageview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label2.BringToFront();
mostCurrent._edittext1.BringToFront();
mostCurrent._label12.BringToFront();
mostCurrent._edittext2.BringToFront();
 }else 
{ 
// _bmp is only filled on this thumbnail path, so the block after the try runs only for a
// thumbnail.
if (_res.HasExtra("data")) { 
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((android.content.Intent)(_res.getObject()));
_bmp = _resizebitmapcenter((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_jo.RunMethodJO("getExtras",(Object[]) (anywheresoftware.b4a.keywords.Common.Null)).RunMethod("get",new Object[]{(Object)("data")}))),mostCurrent._panel2.getWidth(),mostCurrent._panel2.getHeight());
 };};
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
anywheresoftware.b4a.keywords.Common.LogImpl("445875237",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 };
if (_bmp.IsInitialized()) { 
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
mostCurrent._edittext1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (211),(int) (211),(int) (211)));
mostCurrent._edittext2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (211),(int) (211),(int) (211)));
mostCurrent._label14.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (211),(int) (211),(int) (211)));
mostCurrent._imageview1.setTag((Object)(1));
mostCurrent._imageview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label2.BringToFront();
mostCurrent._edittext1.BringToFront();
mostCurrent._label12.BringToFront();
mostCurrent._edittext2.BringToFront();
 };
return anywheresoftware.b4a.keywords.Common.Null;
}
/**
 * Closes the nearby address list and shows the date label again.
 */
public static String  _label16_click() throws Exception{
mostCurrent._clv1._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label14.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label16.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Exit path: shows a ready AdMob ad and a loaded, valid Facebook ad, restores the starter's
 * previous page index and finishes the activity.
 */
public static String  _label1_click() throws Exception{
if (mostCurrent._mwadinterstitial.IsInitialized()) { 
if (mostCurrent._mwadinterstitial.getReady()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mwadinterstitial.Show();
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("445744135","exit: visit mwAd not initial",0);
 };
if (mostCurrent._fbadinterstitial.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._fbadinterstitial.IsAdInvalidated()==anywheresoftware.b4a.keywords.Common.False && mostCurrent._fbadinterstitial.IsAdLoaded()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._fbadinterstitial.ShowAd();
 };
 };
mostCurrent._starter._page_index = mostCurrent._starter._page_index_last;
mostCurrent._activity.Finish();
return "";
}
public static String  _label2_click() throws Exception{
_label16_click();
return "";
}
/**
 * Selects the new-record tab: this label takes the highlight color, the other two turn gray, the
 * entry panel is shown with the current date and time, and any photo and other lists are hidden.
 */
public static String  _label3_click() throws Exception{
mostCurrent._label5.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (169),(int) (169),(int) (169)));
mostCurrent._label4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (169),(int) (169),(int) (169)));
mostCurrent._label3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (95),(int) (158),(int) (160)));
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
mostCurrent._label14.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
mostCurrent._edittext1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._edittext2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._label14.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._imageview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imageview1.setTag((Object)(0));
mostCurrent._panel4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv3._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv1._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Selects the record list tab. The records are loaded only when marked stale, with a usage hint on
 * that load; an empty list gives a no-data toast.
 */
public static String  _label4_click() throws Exception{
mostCurrent._label3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (169),(int) (169),(int) (169)));
mostCurrent._label5.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (169),(int) (169),(int) (169)));
mostCurrent._label4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (95),(int) (158),(int) (160)));
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel4.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._clv3._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label16.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv2._getbase().setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imageview2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label11.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label13.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_f_load_rec_first==anywheresoftware.b4a.keywords.Common.False) { 
_f_load_rec_first = anywheresoftware.b4a.keywords.Common.True;
_load_records();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("操作提示: 點擊查看詳情, 長按可以刪除."),anywheresoftware.b4a.keywords.Common.False);
 };
if (mostCurrent._clv2._getsize()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("...暫時沒有任何資料"),anywheresoftware.b4a.keywords.Common.True);};
return "";
}
/**
 * Selects the warnings tab (_clv3), loading records first if they are marked stale.
 */
public static String  _label5_click() throws Exception{
mostCurrent._label3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (169),(int) (169),(int) (169)));
mostCurrent._label4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (169),(int) (169),(int) (169)));
mostCurrent._label5.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (95),(int) (158),(int) (160)));
mostCurrent._panel2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv3._getbase().setVisible(anywheresoftware.b4a.keywords.Common.True);
// The list is moved back to the left edge whenever the tab opens.
mostCurrent._clv3._getbase().setLeft((int) (0));
mostCurrent._label16.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_f_load_rec_first==anywheresoftware.b4a.keywords.Common.False) { 
_f_load_rec_first = anywheresoftware.b4a.keywords.Common.True;
_load_records();
 };
if (mostCurrent._clv3._getsize()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("...暫時沒有任何資料"),anywheresoftware.b4a.keywords.Common.True);};
mostCurrent._label9.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _label6_click() throws Exception{
// A latitude of exactly 0 is treated as no known location.
if (mostCurrent._starter._me_location.getLatitude()==0) { 
_xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("抱歉, 無法確認目前地點"),BA.ObjectToCharSequence("信息"));
 }else {
// the timer tick counts this down and reports a timeout when it reaches 0
_url_ct = (int) (30);
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The "0" sentinel lets ResumableSub_get_hkgride detect a failed conversion.
_get_gridlat = "0";
_get_hkgride(BA.NumberToString(mostCurrent._starter._me_location.getLatitude()),BA.NumberToString(mostCurrent._starter._me_location.getLongitude()));
 };
return "";
}
/**
 * Saves a new visit record at the current location after checking that a location and a place text
 * exist. The id comes from the latitude, the photo is written as "<id>.png" when one is shown, and
 * the record is appended to records.txt before the list tab reloads.
 */
public static String  _label7_click() throws Exception{
_record_data _rd = null;
String _oldname = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp1 = null;
if (mostCurrent._starter._me_location.getLatitude()==0) { 
_xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("抱歉, 無法繼續, 因為沒有目前地點資料"),BA.ObjectToCharSequence("資料缺少"));
 }else if(mostCurrent._edittext1.getText().length()==0) { 
_xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("請輸入或使用系統產生地址"),BA.ObjectToCharSequence("資料缺少"));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("成功生成到訪紀錄: "+mostCurrent._edittext1.getText()),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._wobbi._beep_on1(mostCurrent.activityBA,(int) (988),(int) (90),(float) (0.4));
_rd = new _record_data();
_rd.Initialize();
// Example: latitude 22.3193 gives id 223193, so visits at nearly the same latitude share an id.
_rd.id = (int) (anywheresoftware.b4a.keywords.Common.Round(mostCurrent._starter._me_location.getLatitude()*10000));
// the id is already taken: pick another one and copy the existing picture to it
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.NumberToString(_rd.id)+".png")) { 
_oldname = BA.NumberToString(_rd.id)+".png";
// The fallback id uses the longitude, for example 114.1694 gives 1141694. While that name is
// also taken, it moves up by 1.
_rd.id = (int) (anywheresoftware.b4a.keywords.Common.Round(mostCurrent._starter._me_location.getLongitude()*10000));
while (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.NumberToString(_rd.id)+".png")) {
_rd.id = (int) (_rd.id+1);
 };
// The new id receives a copy of the older picture; a photo taken now overwrites it below,
// otherwise the copy stays as this record's picture.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_oldname,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.NumberToString(_rd.id)+".png");
 };
// Tag 1 means a photo is shown; it is saved under the record id.
if ((1.0)==BA.ObjectToNumber(mostCurrent._imageview1.getTag())) { 
_bmp = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(mostCurrent._imageview1.getBitmap()));
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.NumberToString(_rd.id)+".png",anywheresoftware.b4a.keywords.Common.False);
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (70),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_out.Close();
 }else {
// Without a photo only the placeholder is displayed; no picture file is written.
_bmp1 = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"unknown.jpg");
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(_resizebitmapcenter(_bmp1,mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight()).getObject()));
 };
_rd.content = mostCurrent._edittext1.getText();
if (mostCurrent._edittext2.getText().length()==0) { 
// Coordinates are stored with four decimals in the memo, for example (22.3193:114.1694), after the
// optional user note.
_rd.memo = "座標("+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._starter._me_location.getLatitude(),(int) (0),(int) (4))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._starter._me_location.getLongitude(),(int) (0),(int) (4))+")";
 }else {
_rd.memo = mostCurrent._edittext2.getText()+", "+"座標("+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._starter._me_location.getLatitude(),(int) (0),(int) (4))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._starter._me_location.getLongitude(),(int) (0),(int) (4))+")";
 };
_rd.ttime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_rd.lat.lat = mostCurrent._starter._me_location.getLatitude();
_rd.lat.lon = mostCurrent._starter._me_location.getLongitude();
_add_record(_rd);
// The list has not been reloaded yet, so the count shown is its size plus one.
mostCurrent._label15.setText(BA.ObjectToCharSequence("地點: "+BA.NumberToString((mostCurrent._clv2._getsize()+1))+"("+BA.NumberToString((mostCurrent._starter._load_visit_ad_ct+0))+")"));
// Marking the records stale makes _label4_click rebuild the lists, so the new record appears at
// once.
_f_load_rec_first = anywheresoftware.b4a.keywords.Common.False;
_label4_click();
 };
return "";
}
/**
 * Closes the nearby address list and opens the camera.
 */
public static String  _label8_click() throws Exception{
mostCurrent._clv1._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label14.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label16.setVisible(anywheresoftware.b4a.keywords.Common.False);
_takepicture();
return "";
}
/**
 * Builds a panel with the alert messages that the last _rcinfo call put into _alert_list for this
 * record. After LoadLayout, _panel_other and its labels point at this panel's views, which are
 * then resized to fit the measured text.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper  _load_info_alert(_record_data _rd) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
String _tmps = "";
int _i = 0;
String _tmp_s = "";
String _s = "";
int _test_i = 0;
int _test_i1 = 0;
_p = _xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_p.LoadLayout("other_panel",mostCurrent.activityBA);
// -1 marks an entry without alerts, 0 one to be shown
_p.setTag((Object)(-1));
// The place name is the text after the first ':' of the content, without one leading space;
// content without such a colon is used whole.
_tmps = _rd.content;
_i = _tmps.indexOf(":");
if (_i>0) { 
_tmps = _tmps.substring(_i+1);
if (_tmps.startsWith(" ")) { 
_tmps = _tmps.substring((int) (1));};
 };
if (mostCurrent._alert_list.getSize()>0) { 
_p.setTag((Object)(0));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
_s = anywheresoftware.b4a.keywords.Common.DateTime.Date(_rd.ttime)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_rd.ttime);
_tmp_s = "";
{
final int step13 = 1;
final int limit13 = (int) (mostCurrent._alert_list.getSize()-1);
// Messages are numbered from 1 and joined with line breaks, for example "1. a\n2. b".
for (_i = (int) (0) ; (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = ((int)(0 + _i + step13))) {
if (_i>0) { 
_tmp_s = _tmp_s+"\n"+BA.NumberToString((_i+1))+". "+BA.ObjectToString(mostCurrent._alert_list.Get(_i));
 }else {
_tmp_s = "1. "+BA.ObjectToString(mostCurrent._alert_list.Get(_i));
 };
 }
};
mostCurrent._label_other_title.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (95),(int) (158),(int) (160)));
mostCurrent._label_other_title.setText(BA.ObjectToCharSequence("提醒: 請留意您於"+_s+"到訪地點["+_tmps+"], 根據衛生防護中心公佈資料顯示有如下信息, 請自行評估感染風險.\n"+_tmp_s));
mostCurrent._label_other_date.setText(BA.ObjectToCharSequence("報告更新: "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
 };
mostCurrent._panel_other.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._label_other_title.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._label_other_title.setTextSize((float) (16));
// The title height is measured at full width and 16 sp so the panel fits the whole multi-line
// text.
_test_i = (int) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._label_other_title.getObject()),BA.ObjectToCharSequence(mostCurrent._label_other_title.getText())));
mostCurrent._label_other_date.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._label_other_date.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._label_other_date.setTextSize((float) (12));
_test_i1 = (int) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._label_other_date.getObject()),BA.ObjectToCharSequence(mostCurrent._label_other_date.getText())));
mostCurrent._label_other_title.setHeight(_test_i);
mostCurrent._label_other_title.setTop((int) (0));
mostCurrent._label_other_date.setHeight(_test_i1);
mostCurrent._label_other_date.setTop((int) (mostCurrent._label_other_title.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
// Panel height is title plus date plus the 2dip gap.
mostCurrent._panel_other.setHeight((int) (_test_i1+_test_i+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_p.setHeight(mostCurrent._panel_other.getHeight());
return _p;
}
/**
 * Same as _load_info_alert but for _warn_list, with a red title; the panel height here is title
 * plus date without the 2dip gap.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper  _load_info_warn(_record_data _rd) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
int _i = 0;
String _tmps = "";
String _s1 = "";
String _t = "";
_p = _xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)));
_p.LoadLayout("other_panel",mostCurrent.activityBA);
// -1 marks an entry without warnings, 0 one to be shown
_p.setTag((Object)(-1));
_tmps = _rd.content;
_i = _tmps.indexOf(":");
if (_i>0) { 
_tmps = _tmps.substring(_i+1);
if (_tmps.startsWith(" ")) { 
_tmps = _tmps.substring((int) (1));};
 };
if (mostCurrent._warn_list.getSize()>0) { 
_p.setTag((Object)(0));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
_s1 = anywheresoftware.b4a.keywords.Common.DateTime.Date(_rd.ttime)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_rd.ttime);
_t = "";
{
final int step13 = 1;
final int limit13 = (int) (mostCurrent._warn_list.getSize()-1);
for (_i = (int) (0) ; (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = ((int)(0 + _i + step13))) {
if (_i>0) { 
_t = _t+"\n"+BA.NumberToString((_i+1))+". "+BA.ObjectToString(mostCurrent._warn_list.Get(_i));
 }else {
_t = "1. "+BA.ObjectToString(mostCurrent._warn_list.Get(_i));
 };
 }
};
mostCurrent._label_other_title.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._label_other_title.setText(BA.ObjectToCharSequence("警訊: 請留意您於"+_s1+"到訪地點["+_tmps+"], 根據衛生防護中心公佈資料顯示有如下信息, 請自行評估感染風險.\n"+_t));
mostCurrent._label_other_date.setText(BA.ObjectToCharSequence("報告更新: "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
 };
mostCurrent._panel_other.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._label_other_title.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._label_other_title.setTextSize((float) (16));
mostCurrent._label_other_title.setHeight((int) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._label_other_title.getObject()),BA.ObjectToCharSequence(mostCurrent._label_other_title.getText()))));
mostCurrent._label_other_title.setTop((int) (0));
mostCurrent._label_other_date.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._label_other_date.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._label_other_date.setTextSize((float) (12));
mostCurrent._label_other_date.setHeight((int) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._label_other_date.getObject()),BA.ObjectToCharSequence(mostCurrent._label_other_date.getText()))));
mostCurrent._label_other_date.setTop((int) (mostCurrent._label_other_title.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
mostCurrent._panel_other.setHeight((int) ((mostCurrent._label_other_title.getHeight()+mostCurrent._label_other_date.getHeight())));
_p.setHeight(mostCurrent._panel_other.getHeight());
return _p;
}
/**
 * Rebuilds both lists from records.txt: one row per record in _clv2, plus warning and alert panels
 * in _clv3 for records that have any. _rcinfo must run before the two panel builders because it
 * refills the shared message lists for the current record.
 */
public static String  _load_records() throws Exception{
_record_data _rd = null;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p1 = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p2 = null;
int _i = 0;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"records.txt")) { 
_rd = new _record_data();
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
// Opened read-only; a missing file leaves both lists as they were.
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"records.txt",anywheresoftware.b4a.keywords.Common.True);
if (_raf.getSize()>0) { 
_rd.Initialize();
// Both lists are cleared only when the file has content, so an empty file keeps the previous rows.
mostCurrent._clv3._clear();
mostCurrent._clv2._clear();
_i = (int) (0);
while (_raf.getSize()>_raf.CurrentPosition) {
try {
// Records are read in file order, so the row index in _clv2 matches the record position used by
// _get_rec_data.
_rd = (_record_data)(_raf.ReadB4XObject(_raf.CurrentPosition));
mostCurrent._clv2._add(_create_record(_rd,_i),(Object)(""));
_rcinfo(_rd);
_p1 = _load_info_warn(_rd);
if ((0.0)==BA.ObjectToNumber(_p1.getTag())) { 
mostCurrent._clv3._add(_p1,(Object)(""));
mostCurrent._label9.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
_p2 = _load_info_alert(_rd);
if ((0.0)==BA.ObjectToNumber(_p2.getTag())) { 
mostCurrent._clv3._add(_p2,(Object)(""));
mostCurrent._label9.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
_i = (int) (_i+1);
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);
// unreadable records file: drop it
_raf.Close();
// A record that cannot be read makes the whole file unusable; it is deleted and loading stops with
// the rows read so far.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"records.txt");
break;
 };
 }
 };
_raf.Close();
if (mostCurrent._clv2._getsize()>0) { 
// The count label shows the number of loaded records and the starter's visit counter.
mostCurrent._label15.setText(BA.ObjectToCharSequence("地點: "+BA.NumberToString(mostCurrent._clv2._getsize())+"("+BA.NumberToString((mostCurrent._starter._load_visit_ad_ct+0))+")"));};
 };
return "";
}
public static String  _mwadi_adclosed() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("445350913","visit Interstitial closed",0);
return "";
}
public static String  _mwadi_adopened() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("445416449","visit Interstitial open..",0);
return "";
}
public static String  _mwadi_failedtoreceivead(String _errormessage) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("445481985","visit Interstitial fail to receive: "+_errormessage,0);
return "";
}
/**
 * A received ad cancels the Facebook fallback countdown.
 */
public static String  _mwadi_receivead() throws Exception{
_mwad_load_ct = (int) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("445547522","visit Interstitial ready for display",0);
return "";
}
/**
 * Alert text for a dated case within the alert range, with days before the visit, case number,
 * date, distance and place.
 */
public static String  _notify_building(_alert_info _a) throws Exception{
String _s = "";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
_s = anywheresoftware.b4a.keywords.Common.DateTime.Date(_a.case_time);
return "您到訪該地"+BA.NumberToString(_a.pre_day)+"天前, 有"+_a.case_no+"個案"+_a.cases+"在"+_s+"曾經到訪距離約"+BA.NumberToString(_a.range)+"米的"+_a.location;
}
/**
 * Alert text for an undated case within the alert range.
 */
public static String  _notify_cases(_alert_info _a) throws Exception{
return "在設置查詢範圍內, 距離約"+BA.NumberToString(_a.range)+"米處, 有"+_a.case_no+"個案"+_a.cases+"在迄今14天內曾經居住在: "+_a.location;
}
/**
 * Opens the detail view of the tapped record. The list position comes from the sender panel and
 * selects the record in the file; the id in the panel's tag finds the picture. With a picture the
 * captions are blue over a white panel, without one white over black.
 */
public static String  _panel_visit_rec_click() throws Exception{
_record_data _rd = null;
int _id = 0;
int _index = 0;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _b = null;
// The sender is the tapped row's panel; storing it in the shared field lets later code use that
// row.
mostCurrent._panel_visit_rec = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_index = mostCurrent._clv2._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(mostCurrent._panel_visit_rec.getObject())));
anywheresoftware.b4a.keywords.Common.LogImpl("447513605","Get item: "+BA.NumberToString(_index),0);
_rd = _get_rec_data(_index);
_id = (int) (BA.ObjectToNumber(mostCurrent._panel_visit_rec.getTag()));
anywheresoftware.b4a.keywords.Common.LogImpl("447513610","Press item: "+BA.NumberToString(_id),0);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.NumberToString(_id)+".png")) { 
_b = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.NumberToString(_id)+".png").getObject()));
mostCurrent._imageview2.setBitmap((android.graphics.Bitmap)(_resizebitmapcenter((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_b.getObject())),mostCurrent._panel4.getWidth(),mostCurrent._panel4.getHeight()).getObject()));
mostCurrent._imageview2.setTag((Object)(1));
mostCurrent._label10.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._label11.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._label13.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 }else {
mostCurrent._imageview2.setTag((Object)(0));
mostCurrent._label10.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._label11.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._label13.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
mostCurrent._label10.setText(BA.ObjectToCharSequence(_rd.content));
mostCurrent._label10.setHeight((int) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._label10.getObject()),BA.ObjectToCharSequence(mostCurrent._label10.getText()))));
mostCurrent._label11.setTop((int) (mostCurrent._label10.getTop()+mostCurrent._label10.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
mostCurrent._label11.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_rd.ttime)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_rd.ttime)));
mostCurrent._label13.setText(BA.ObjectToCharSequence(_rd.memo));
mostCurrent._label13.setHeight((int) (mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._label13.getObject()),BA.ObjectToCharSequence(mostCurrent._label13.getText()))));
// The memo label is placed near the bottom of the photo area, at the photo's height minus the tab
// label's height.
mostCurrent._label13.setTop((int) (mostCurrent._imageview2.getHeight()-mostCurrent._label3.getHeight()));
if ((1.0)==BA.ObjectToNumber(mostCurrent._imageview2.getTag())) { 
mostCurrent._imageview2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel4.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 }else {
mostCurrent._imageview2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel4.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
mostCurrent._clv2._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label10.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label11.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label13.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label10.BringToFront();
mostCurrent._label11.BringToFront();
mostCurrent._label13.BringToFront();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("在照片上長按下, 可以變更調整顯示文字顏色."),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Starts the long-press delete flow; the call returns when the confirmation dialog opens.
 */
public static void  _panel_visit_rec_longclick() throws Exception{
ResumableSub_Panel_visit_rec_LongClick rsub = new ResumableSub_Panel_visit_rec_LongClick(null);
rsub.resume(processBA, null);
}
/**
 * Asks for confirmation and deletes the pressed record. Any exception between states 3 and 7 jumps
 * to state 9 and is only logged.
 */
public static class ResumableSub_Panel_visit_rec_LongClick extends BA.ResumableSub {
public ResumableSub_Panel_visit_rec_LongClick(visit parent) {
this.parent = parent;
}
visit parent;
int _index = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The sender is captured before the first wait, as it refers to the current event only.
parent.mostCurrent._panel_visit_rec = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA)));
_index = (int) (0);
break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 9;
_index = (int) (BA.ObjectToNumber(parent.mostCurrent._panel_visit_rec.getTag()));
anywheresoftware.b4a.keywords.Common.LogImpl("447775749","Hold item: "+BA.NumberToString(_index),0);
// The tag read above is the record id and is only logged; the list position replaces it and is
// what the deletion uses.
_index = parent.mostCurrent._clv2._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(parent.mostCurrent._panel_visit_rec.getObject())));
anywheresoftware.b4a.keywords.Common.LogImpl("447775752","Get item: "+BA.NumberToString(_index),0);
// Execution continues in state 11 with the dialog result.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("刪除此紀錄嗎？"),BA.ObjectToCharSequence("信息"),"確認","取消","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 4;
_result = (Integer) result[0];
break;

case 4:
this.state = 7;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// _delete_rec returns after removing the row, so the count shown next already excludes the deleted
// record.
_delete_rec(_index);
parent._f_load_rec_first = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._label15.setText(BA.ObjectToCharSequence("地點: "+BA.NumberToString(parent.mostCurrent._clv2._getsize())+"("+BA.NumberToString((parent.mostCurrent._starter._load_visit_ad_ct+0))+")"));
break;

case 7:
this.state = 10;
break;

case 9:
this.state = 10;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("447775762","Error Hold item",0);
break;

case 10:
this.state = -1;
this.catchState = 0;
break;

            }
        }
        catch (Exception e0) {
            
// With no catch state active the exception propagates; otherwise the flow moves to the catch state
// and the exception is stored.
if (this.catchState == 0)
    throw e0;
else {
    this.state = this.catchState;
processBA.setLastException(e0);}
            }
        }
    }
}
/**
 * Named target of the WaitFor on "msgbox_result"; the waiting resumable sub receives the value.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * A tap on the detail panel while its captions are visible returns to the list.
 */
public static String  _panel4_click() throws Exception{
if (mostCurrent._label10.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_imageview2_click();};
return "";
}
/**
 * Geocodes a place name and returns a wrapper the caller can wait on; the completed result is a
 * two-element array of latitude and longitude.
 */
public static Common.ResumableSubWrapper  _placetolatlon(String _place) throws Exception{
ResumableSub_PlaceToLatLon rsub = new ResumableSub_PlaceToLatLon(null,_place);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_PlaceToLatLon extends BA.ResumableSub {
public ResumableSub_PlaceToLatLon(visit parent,String _place) {
this.parent = parent;
this._place = _place;
}
visit parent;
double[] _res = null;
String _place;
httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _results = null;
anywheresoftware.b4a.objects.collections.Map _first = null;
anywheresoftware.b4a.objects.collections.Map _geometry = null;
anywheresoftware.b4a.objects.collections.Map _location = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
// 9999 stays in the result when the place cannot be resolved
_res = new double[] {9999,9999};
_j = new httpjob();
_j._initialize(processBA,"",visit.getObject());
// The request passes the key and the address as query parameters.
_j._download2("https://maps.googleapis.com/maps/api/geocode/json",new String[]{"key",parent._api_key,"address",_place});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 15;
return;
case 15:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
this.state = 14;
if (_j._success) { 
this.state = 3;
}else {
this.state = 13;
}
break;

case 3:
this.state = 4;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_j._getstring());
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _jp.NextObject();
break;

case 4:
this.state = 11;
if ((_m.Get((Object)("status"))).equals((Object)("OK"))) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_results = new anywheresoftware.b4a.objects.collections.List();
_results = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m.Get((Object)("results"))));
break;

case 7:
this.state = 10;
if (_results.getSize()>0) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_first = new anywheresoftware.b4a.objects.collections.Map();
_first = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_results.Get((int) (0))));
_geometry = new anywheresoftware.b4a.objects.collections.Map();
_geometry = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_first.Get((Object)("geometry"))));
_location = new anywheresoftware.b4a.objects.collections.Map();
_location = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_geometry.Get((Object)("location"))));
// The first result's geometry location fills the array; on failure, a non-OK status or no results
// the 9999 values are returned.
_res[(int) (0)] = BA.ObjectToNumber(_location.Get((Object)("lat")));
_res[(int) (1)] = BA.ObjectToNumber(_location.Get((Object)("lng")));
break;

case 10:
this.state = 11;
break;

case 11:
this.state = 14;
break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("447382549","Error!",0);
break;

case 14:
this.state = -1;
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_res);return;

            }
        }
    }
}
/**
 * Runs once per process and sets the values that outlive single activity instances.
 */
public static String  _process_globals() throws Exception{
_tempimagefile = "tempimage.jpg";
_ion = new Object();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_api_key = "";
_timer1 = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Prepares the message lists for one record and fills them through _find_cases. Both lists are
 * created if needed and cleared, so they only ever hold one record's matches.
 */
public static String  _rcinfo(_record_data _rd) throws Exception{
int _i = 0;
String _cont = "";
if (mostCurrent._warn_list.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._warn_list.Initialize();};
if (mostCurrent._alert_list.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._alert_list.Initialize();};
mostCurrent._alert_list.Clear();
mostCurrent._warn_list.Clear();
// the place name follows the first ':' of the record content
_cont = _rd.content;
// Example: content "Home: Main St" yields "Main St"; content without a colon, or with one at
// position 0, is used whole.
_i = _cont.indexOf(":");
if (_i>0) { 
_cont = _cont.substring(_i+1);
if (_cont.startsWith(" ")) { 
_cont = _cont.substring((int) (1));};
 };
_find_cases(_cont,_rd.lat,_rd.ttime);
return "";
}
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _resizebitmapcenter(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp,int _nw,int _nh) throws Exception{
int _top = 0;
int _left = 0;
int _right = 0;
int _bottom = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _newbitmap = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _targetrect = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _sourcerect = null;
// take a centered square of the source and draw it into a square target
if (_bmp.getHeight()>_bmp.getWidth()) { 
// Example for a 300 by 400 portrait source: top 50, bottom 350, a 300-pixel square from the
// middle.
_top = (int) (_bmp.getHeight()/(double)2-_bmp.getWidth()/(double)2);
_left = (int) (0);
_right = _bmp.getWidth();
_bottom = (int) (_bmp.getHeight()/(double)2+_bmp.getWidth()/(double)2);
// The target is forced square: a portrait source keeps the requested width, a landscape one the
// requested height.
_nh = _nw;
 }else {
_top = (int) (0);
// Example for a 400 by 300 landscape source: left 50, right 350.
_left = (int) (_bmp.getWidth()/(double)2-_bmp.getHeight()/(double)2);
_right = (int) (_bmp.getHeight()/(double)2+_bmp.getWidth()/(double)2);
_bottom = _bmp.getHeight();
_nw = _nh;
 };
_newbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The new bitmap is mutable so the canvas can draw on it.
_newbitmap.InitializeMutable(_nw,_nh);
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_canvas.Initialize2((android.graphics.Bitmap)(_newbitmap.getObject()));
_targetrect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_sourcerect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_sourcerect.Initialize(_left,_top,_right,_bottom);
_targetrect.Initialize((int) (0),(int) (0),_nw,_nh);
_canvas.DrawBitmap((android.graphics.Bitmap)(_bmp.getObject()),(android.graphics.Rect)(_sourcerect.getObject()),(android.graphics.Rect)(_targetrect.getObject()));
return _newbitmap;
}
/**
 * Starts the intent for a result through processBA, taken from this class by _getba. The listener
 * proxy uses the "ion" prefix, so the result arrives in _ion_event.
 */
public static String  _startactivityforresult(anywheresoftware.b4a.objects.IntentWrapper _ir) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_getba()));
_ion = _jo.CreateEvent(processBA,"anywheresoftware.b4a.IOnActivityResult","ion",anywheresoftware.b4a.keywords.Common.Null);
_jo.RunMethod("startActivityForResult",new Object[]{(Object)(_ion),(Object)(_ir.getObject())});
return "";
}
public static String  _takepicture() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _ir = null;
_ir = new anywheresoftware.b4a.objects.IntentWrapper();
_ir.Initialize("android.media.action.IMAGE_CAPTURE","");
// Removing the old file first lets _ion_event tell from the file's presence whether the camera
// wrote a new photo.
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._starter._provider._sharedfolder,_tempimagefile);
// The camera writes its full-size image to the provider's URI for that file.
_ir.PutExtra("output",(Object)(mostCurrent._starter._provider._getfileuri(_tempimagefile)));
try {
_startactivityforresult(_ir);
 } 
       catch (Exception e25) {
			processBA.setLastException(e25);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Camera is not available."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("445809674",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Runs every second and handles four separate countdowns and flags: a pending first load, a
 * delayed reload after resume, the lookup timeout and the ad fallback.
 */
public static String  _visit_timer_tick() throws Exception{
// Loads records when they are marked stale and the record list is hidden; the pending delayed
// reload is cancelled because this load is fresh.
if (_f_load_rec_first==anywheresoftware.b4a.keywords.Common.False && mostCurrent._clv2._getbase().getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
_f_load_rec_first = anywheresoftware.b4a.keywords.Common.True;
_load_records();
_delay_show_summary = (int) (0);
 };
// Example: resume sets 2, the first tick lowers it to 1 and the second to 0, which rebuilds the
// lists about two seconds after resume.
if (_delay_show_summary>0) { 
_delay_show_summary = (int) (_delay_show_summary-1);
if (_delay_show_summary==0) { 
_load_records();
 };
 };
// network request timeout countdown
if (_url_ct>0) { 
// Reaching 0 without the lookup finishing shows a network failure toast and hides the progress
// bar.
_url_ct = (int) (_url_ct-1);
if (_url_ct==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("網絡異常或服務器繁忙, 未能查詢成功."),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
// falls back to the Facebook ad when the AdMob interstitial is not ready in time
if (_mwad_load_ct>0) { 
_mwad_load_ct = (int) (_mwad_load_ct-1);
// The Facebook interstitial is tried only if the AdMob one is still not ready when its five ticks
// run out.
if (_mwad_load_ct==0 && mostCurrent._mwadinterstitial.getReady()==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._fbadinterstitial.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._fbadinterstitial.InitializeInterstitialAd(mostCurrent.activityBA,"FBAdInterstitial","YOUR_PLACEMENT_ID",(int) (0),(int) (0));
 };
mostCurrent._fbadinterstitial.LoadAd();
anywheresoftware.b4a.keywords.Common.LogImpl("445613087","Try load Facebook Interstitial Ad",0);
 };
 };
return "";
}
/**
 * Warning text for a dated case: with _b true the place name matched, so no distance is given;
 * with false the case lies under 50 away and distance, case number and place are included.
 */
public static String  _warnning_building(_alert_info _a,boolean _b) throws Exception{
String _s = "";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
_s = anywheresoftware.b4a.keywords.Common.DateTime.Date(_a.case_time);
if (_b) { 
return "有確診/疑似個案"+_a.cases+"在之前的"+BA.NumberToString(_a.pre_day)+"天內"+_s+"曾經到訪該處.";
 }else {
return "在距離約"+BA.NumberToString(_a.range)+"米處, 有"+_a.case_no+"個案"+_a.cases+"在之前的"+BA.NumberToString(_a.pre_day)+"天內"+_s+"曾經到訪: "+_a.location;
 }
}
/**
 * Warning text for an undated case; _b true means a name match, false a position under 50 away.
 */
public static String  _warnning_cases(_alert_info _a,boolean _b) throws Exception{
if (_b) { 
return "有確診/疑似個案"+_a.cases+"在迄今14天內曾經居住該處.";};
return "在距離約"+BA.NumberToString(_a.range)+"米處, 有"+_a.case_no+"個案"+_a.cases+"在迄今14天內曾經居住在: "+_a.location;
}
/**
 * Applies the immersive full-screen flags to the activity view; any failure is recorded as the
 * last exception and otherwise ignored.
 */
public static String  _windowfocuschanged() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
try {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(mostCurrent._activity.getObject());
// immersive sticky full screen
_jo.RunMethod("setSystemUiVisibility",new Object[]{(Object)((android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
        		   android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
        		   android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
        		   android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
        	       android.view.View.SYSTEM_UI_FLAG_FULLSCREEN |
        	       android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY))});
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
 };
return "";
}
}
