/*
 * Shows how close the user's stored location is to the case addresses held by wobbi, as four
 * switchable lists with a rotating bottom banner, on top of the runtime's activity lifecycle code.
 * The Android callbacks in the upper part create the shared processBA once, wait for the first
 * layout pass, then raise named events (globals, activity_create, activity_resume, activity_pause,
 * key and menu events) that the static underscore methods below handle through mostCurrent.
 * _activity_create measures distances from starter._me_location, sorts and counts entries inside
 * starter._alert_range, fills clv1 to clv4, and adds two hidden banners whose visibility
 * _auto_adview_adj decides. A one-second timer drives the banner reload countdown. When no banner
 * is shown, label2 is visible and click handlers write into it instead of opening a dialog or
 * toast.
 */
package com.VelneRel.RadarHK;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only one instance is meant to be live at a time: static handlers reach views through
 * mostCurrent, and onCreate finishes a leftover paused instance.
 */
public class report extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static
	 * handler below dereferences it, so they must only run while an instance is current.
	 */
	public static report mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a laid-out view; reset to false in each onCreate so
	 * every new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of this process has been raised; that value
	 * reaches _activity_create as _firstrun.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by later instances; all events and
	 * hooks below are raised through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Holds an instance that was paused without finishing; the next onCreate finishes it if it is
     * a different object, so old copies do not pile up.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    public static B4XViewWrapper.XUI _xui = null;
/**
 * Process-level timer created once in _process_globals and re-initialized by each _activity_create
 * with a 1000 ms interval, firing _report_timer_tick.
 */
public static Timer _timer1 = null;
/**
 * Number of residence entries whose distance is at most starter._alert_range, recomputed by
 * _check_range(True); _range_ct28 holds the same count for visited-place entries.
 */
public static int _range_ct = 0;
public static int _range_ct28 = 0;
/**
 * Ticks left before the next banner request; _ad_delay holds the ticks of pause after a banner is
 * opened, during which receive events are ignored.
 */
public static int _ad_ct = 0;
public static int _ad_delay = 0;
/**
 * Whether each banner currently holds a loaded ad; _auto_adview_adj shows _adview1 first if its
 * flag is set, otherwise the second banner, otherwise label2.
 */
public static boolean _f_bannerad_ok = false;
public static boolean _f_bannerfbad_ok = false;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Rebound by each LoadLayout("report_1") in _create_case to the labels of the newest list item,
 * and by the click handlers to the tapped label, so they never name one fixed view.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper _report1_content = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _report1_addr = null;
/**
 * clv1 lists residences by distance, clv2 visited places, clv3 only in-range entries of both, clv4
 * the transport records from the database.
 */
public b4a.example3.customlistview _clv1 = null;
public b4a.example3.customlistview _clv2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton2 = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _adview1 = null;
/**
 * Fallback text area shown while no banner is visible; the report handlers write into it instead
 * of showing a toast or dialog whenever it is visible.
 */
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
/**
 * Row ids of table veh, filled by _load_total_vehicle and walked by _load_vehicle_record.
 */
public anywheresoftware.b4a.objects.collections.List _rowidlist = null;
public anywheresoftware.b4a.objects.StringUtils _strutil = null;
/**
 * Sorted scan entries for residences, whose index points straight into wobbi._cases; _build_list
 * holds visited places, whose index is offset by starter._total14.
 */
public anywheresoftware.b4a.objects.collections.List _case_list = null;
public anywheresoftware.b4a.objects.collections.List _build_list = null;
public anywheresoftware.b4a.objects.PanelWrapper _report_panel1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public b4a.example3.customlistview _clv3 = null;
public b4a.example3.customlistview _clv4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public com.pendrush.wrapper.FacebookAudienceNetworkWrap _fbadview1 = null;
public b4a.example.dateutils _dateutils = null;
public com.VelneRel.RadarHK.main _main = null;
public com.VelneRel.RadarHK.about _about = null;
public com.VelneRel.RadarHK.help _help = null;
public com.VelneRel.RadarHK.mymap _mymap = null;
public com.VelneRel.RadarHK.setup _setup = null;
public com.VelneRel.RadarHK.visit _visit = null;
public com.VelneRel.RadarHK.starter _starter = null;
public com.VelneRel.RadarHK.tracker _tracker = null;
public com.VelneRel.RadarHK.wobbi _wobbi = null;
public com.VelneRel.RadarHK.httputils2service _httputils2service = null;
public com.VelneRel.RadarHK.xuiviewsutils _xuiviewsutils = null;

/**
 * Forwards to the main class by reflection, so process globals are initialized in one place; any
 * failure is rethrown unchecked and stops the activity creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
	
	 /**
	  * Creation only prepares an empty BALayout; the event-level create runs later from
	  * afterFirstLayout, once the view has a real size.
	  */
	 @Override
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        mostCurrent = this;
      
        // First instance in the process builds the shared runtime and records the screen density
        // used for dip conversions.
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.VelneRel.RadarHK", "com.VelneRel.RadarHK.report");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// The old instance may already be collected, so the weak reference is checked for
			// null, and for being this very object, before finishing it.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (report).");
				p.finish();
			}
		}
		// Marked paused until afterFirstLayout raises resume, so events raised meanwhile are
		// treated as arriving while paused.
		processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {   
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
		
        // Cleared so nothing uses the activity BA of an earlier instance before afterFirstLayout
        // makes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Ensures the starter service is handled first; only when the helper returns true is the
        // layout wait posted from here, 5 ms later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width, then fixes its layout params to the
	 * measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Guards against a second run if the runnable was posted twice.
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the measured size so later size changes do not shift views placed by
			// percentages.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and then raises, in order, globals, activity_create with isFirst, and
	 * activity_resume; the handlers rely on that order.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "com.VelneRel.RadarHK", "com.VelneRel.RadarHK.report");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering so views created by this instance get ids from zero again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode reports the creation to the external shell before the normal events run.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.VelneRel.RadarHK.report", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come before globals: _activity_create uses _timer1 from the first and
        // the view wrappers from the second.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (report) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again after the create event; if another instance became current meanwhile, this
		// one does not resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (report) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only from API 11, so menu items added
        // during create are shown.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects items registered during create; onCreateOptionsMenu turns them into real menu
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
            // The action bar home button is enabled only when a handler for
            // activity_actionbarhomeclick exists; reflection failures are just printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);   
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
			// A hook returning true takes over menu creation entirely.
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
				        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each entry raises "<event name>_click" in lower case, e.g. event name "Save" raises
			// save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button is answered with its own event; other items fall back to the default
    // handling.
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
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Turns a menu click into the named event, passing the item title as sender.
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
    public static Class<?> getObject() {
		return report.class;
	}
	/**
	 * Event handler lookups cached as null until the first key event, then reused.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back on API 18 and later is consumed at once and handled on the next loop pass; the
			// handler result then decides whether the activity finishes.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled synchronously so an unhandled key can still reach the
				// default handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key; false with back finishes the activity; false
			// for any other key returns false so onKeyDown passes it on.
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
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// Same lookup caching as onKeyDown; a null or true handler result consumes the key.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Makes getIntent return the newest intent rather than the one that started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout runs, so a pause arriving before that has
        // nothing to report.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open dialogs are dismissed so they do not outlive the paused activity.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (report) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        }
        else {
            BA.LogInfo("** Activity (report) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that stays alive is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume for a recreated instance is raised on the next loop pass, after onResume
        	// returns; the first resume comes from afterFirstLayout instead.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if it is still the current
     * instance when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            report mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (report) Resume **");
            // mostCurrent is read again because setActivityPaused may have let other work change
            // it.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
         // The result goes to the runtime first; the hook only gets the request and result codes.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    /**
     * Raises the globals event, handled by _globals below.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One event per permission; a grant result of 0 is PackageManager.PERMISSION_GRANTED, e.g.
        // two permissions, one granted, give two events, true then false.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Returns the full display size in pixels including system bars on API 17 and later, else the
 * usable area, plus the dip scale.
 */
public static anywheresoftware.b4a.keywords.LayoutValues _getrealsize() throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _display = null;
anywheresoftware.b4j.object.JavaObject _point = null;
_lv = new anywheresoftware.b4a.keywords.LayoutValues();
_p = new anywheresoftware.b4a.phone.Phone();
if (_p.getSdkVersion()>=17) { 
try {
_jo = new anywheresoftware.b4j.object.JavaObject();
// The context is needed to fetch the window service whose default display supplies the real size.
_jo.InitializeContext(processBA);
_display = new anywheresoftware.b4j.object.JavaObject();
_display = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.RunMethodJO("getSystemService",new Object[]{(Object)("window")}).RunMethod("getDefaultDisplay",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_point = new anywheresoftware.b4j.object.JavaObject();
_point.InitializeNewInstance("android.graphics.Point",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// the real display size includes the area of the system bars
_display.RunMethod("getRealSize",new Object[]{(Object)(_point.getObject())});
_lv.Width = (int) (BA.ObjectToNumber(_point.GetField("x")));
_lv.Height = (int) (BA.ObjectToNumber(_point.GetField("y")));
 } 
       catch (Exception e34) {
			processBA.setLastException(e34);
// On failure the exception is only logged and width and height stay as the new LayoutValues set
// them.
anywheresoftware.b4a.keywords.Common.LogImpl("47733263",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 }else {
// Below API 17 the usable area, 100%x by 100%y, is used instead.
_lv.Width = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA);
_lv.Height = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA);
 };
// Pixels per dip from a 100 dip conversion, e.g. density 2 gives 200/100 = 2.0.
_lv.Scale = (float) ((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)))/(double)100);
return _lv;
}
/**
 * Gives each new instance fresh view wrappers and zeroed counters; layout loading later binds the
 * wrappers to real views.
 */
public static String  _globals() throws Exception{
mostCurrent._report1_content = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._report1_addr = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._clv1 = new b4a.example3.customlistview();
_range_ct = 0;
_range_ct28 = 0;
mostCurrent._clv2 = new b4a.example3.customlistview();
mostCurrent._radiobutton1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiobutton2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._adview1 = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
_ad_ct = 0;
_ad_delay = 0;
_f_bannerad_ok = false;
mostCurrent._rowidlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._strutil = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._case_list = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._build_list = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._report_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._clv3 = new b4a.example3.customlistview();
mostCurrent._clv4 = new b4a.example3.customlistview();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._fbadview1 = new com.pendrush.wrapper.FacebookAudienceNetworkWrap();
_f_bannerfbad_ok = false;
return "";
}
/**
 * Runs once per process: _timer1 and _xui are shared by all instances of this page.
 */
public static String  _process_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_timer1 = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Builds the whole page: full screen, layout, sorted lists, counts, list contents, the vehicle
 * list and two hidden banners.
 */
public static String  _activity_create(boolean _firstrun) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
int _ab_ht = 0;
// Immersive mode is set first so the size read next matches a screen without visible bars.
_windowfocuschanged();
_lv = _getrealsize();
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._activity.getObject());
// The activity view is stretched to the real display size before the layout loads, so the layout
// is sized against the whole screen.
_jo.RunMethod("setBottom",new Object[]{(Object)(_lv.Height)});
_jo.RunMethod("setRight",new Object[]{(Object)(_lv.Width)});
mostCurrent._activity.setHeight(_lv.Height);
mostCurrent._activity.setWidth(_lv.Width);
mostCurrent._activity.LoadLayout("report",mostCurrent.activityBA);
_ab_ht = 0;
// taller banner on large screens
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()>6.5) { 
_ab_ht = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 }else {
_ab_ht = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 };
// Each tick runs _report_timer_tick, which counts down to the next banner request.
_timer1.Initialize(processBA,"report_timer",(long) (1000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Only one of the four lists is visible at a time; the radio buttons choose residences or visited
// places.
if (mostCurrent._radiobutton1.getChecked()) { 
mostCurrent._clv1._getbase().setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._clv2._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv3._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv4._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._clv2._getbase().setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._clv1._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv3._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv4._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// Sorting must precede counting and list filling, since _check_range and both append methods read
// these lists.
mostCurrent._case_list = _sort_case(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._build_list = _sort_case(anywheresoftware.b4a.keywords.Common.False);
_check_range(anywheresoftware.b4a.keywords.Common.True);
_check_range(anywheresoftware.b4a.keywords.Common.False);
// Cleared before filling so a repeated create does not duplicate entries.
mostCurrent._clv1._clear();
mostCurrent._clv2._clear();
// Only the nearest 100 entries are added now; the visible range handlers add more while scrolling.
_append_clv(anywheresoftware.b4a.keywords.Common.True,(int) (0),(int) (100));
_append_clv(anywheresoftware.b4a.keywords.Common.False,(int) (0),(int) (100));
_append_clv3();
_load_vehicle_record();
mostCurrent._adview1.Initialize2(mostCurrent.activityBA,"AdView1","ca-app-pub-0000000000000000/0000000000",mostCurrent._adview1.SIZE_SMART_BANNER);
// The banner sits at the bottom: top = 100%y - height, e.g. 2000 px screen height and 50 dip at
// density 2 gives top 1900.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adview1.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_ab_ht),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_ab_ht);
mostCurrent._adview1.setTag((Object)(""));
mostCurrent._adview1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Hidden until a receive event sets its flag and _auto_adview_adj shows it.
mostCurrent._adview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_ab_ht==anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90))) { 
mostCurrent._fbadview1.InitializeBanner(mostCurrent.activityBA,"FBAdBanner","YOUR_PLACEMENT_ID",(int) (0),(int) (0),(com.facebook.ads.AdSize)(mostCurrent._fbadview1.AD_BANNER_HEIGHT_90));
 }else {
mostCurrent._fbadview1.InitializeBanner(mostCurrent.activityBA,"FBAdBanner","YOUR_PLACEMENT_ID",(int) (0),(int) (0),(com.facebook.ads.AdSize)(mostCurrent._fbadview1.AD_BANNER_HEIGHT_50));
 };
mostCurrent._activity.AddView((android.view.View)(mostCurrent._fbadview1.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_ab_ht),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_ab_ht);
mostCurrent._fbadview1.setTag((Object)(""));
mostCurrent._fbadview1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._fbadview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The first banner request is made on the fifth tick, about five seconds after creation.
_ad_ct = (int) (5);
anywheresoftware.b4a.keywords.Common.LogImpl("47798861","Ad banner width: "+BA.NumberToString(mostCurrent._adview1.getHeight()),0);
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * The banner is paused with the page and resumed in _activity_resume.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._adview1.IsInitialized()) { 
mostCurrent._adview1.Pause();
 };
return "";
}
public static String  _activity_resume() throws Exception{
// Records in the shared starter state that this page is showing, as the number 4.
mostCurrent._starter._page_index = (int) (4);
if (mostCurrent._adview1.IsInitialized()) { 
mostCurrent._adview1.Resume();
// Banner visibility is reapplied on resume, then the range summary is shown as a toast or in
// label2.
_auto_adview_adj();
 };
_report_summary();
return "";
}
/**
 * Appends list entries from position _start up to, not including, _max; _b chooses residences into
 * clv1 or visited places into clv2.
 */
public static String  _append_clv(boolean _b,int _start,int _max) throws Exception{
com.VelneRel.RadarHK.starter._scan_case _c = null;
int _i = 0;
int _last = 0;
int _itm = 0;
int _clr = 0;
String _dist = "";
String _txt1 = "";
String _txt2 = "";
_c = new com.VelneRel.RadarHK.starter._scan_case();
if (_b) { 
// Stops at the list end, e.g. size 250 with _max 100 gives _last 99, size 60 gives 59, an empty
// list gives -1 and no items.
_last = (int) ((mostCurrent._case_list.getSize()<_max ? mostCurrent._case_list.getSize() : _max)-1);
for (_i = _start; _i <= _last; _i++) {
_c = (com.VelneRel.RadarHK.starter._scan_case)(mostCurrent._case_list.Get(_i));
_itm = _c.index;
_clr = anywheresoftware.b4a.keywords.Common.Colors.Black;
// Distances of 1000 m and above are shown in km to three decimals, e.g. 1234 gives "1.234公里";
// smaller ones in metres, e.g. 999 gives "999米".
_dist = _c.distance>999 ? BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_c.distance/(double)1000,(int) (3)))+"公里" : BA.NumberToString(_c.distance)+"米";
// Entries within the alert range are drawn in red.
if (_c.distance<=mostCurrent._starter._alert_range) { 
_clr = anywheresoftware.b4a.keywords.Common.Colors.Red;
 };
// Numbering follows list position from 1, and _i is stored as the label tag so a tap can find the
// entry again.
_txt1 = BA.NumberToString(_i+1)+". "+mostCurrent._wobbi._cases[_itm].region+mostCurrent._wobbi._cases[_itm].building;
_txt2 = "個案"+mostCurrent._wobbi._cases[_itm].info+", 與您相距約"+_dist;
mostCurrent._clv1._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_create_case(_txt1,_txt2,_clr,_i).getObject())),(Object)(""));
 }
 }else {
_last = (int) ((mostCurrent._build_list.getSize()<_max ? mostCurrent._build_list.getSize() : _max)-1);
for (_i = _start; _i <= _last; _i++) {
_c = (com.VelneRel.RadarHK.starter._scan_case)(mostCurrent._build_list.Get(_i));
// visited places follow the residence entries in the case table
_itm = (int) (_c.index+mostCurrent._starter._total14);
_clr = anywheresoftware.b4a.keywords.Common.Colors.Black;
_dist = _c.distance>999 ? BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_c.distance/(double)1000,(int) (3)))+"公里" : BA.NumberToString(_c.distance)+"米";
if (_c.distance<=mostCurrent._starter._alert_range) { 
// Visited places within range use a dark red, ARGB 255,165,42,42, instead of plain red.
_clr = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (165),(int) (42),(int) (42));
 };
_txt1 = BA.NumberToString(_i+1)+". "+mostCurrent._wobbi._cases[_itm].region+mostCurrent._wobbi._cases[_itm].building;
_txt2 = "個案"+mostCurrent._wobbi._cases[_itm].info+", 個案最後到訪的日期: "+mostCurrent._wobbi._cases[_itm].date+", 與您相距約"+_dist;
mostCurrent._clv2._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_create_case(_txt1,_txt2,_clr,_i).getObject())),(Object)(""));
 }
 };
return "";
}
/**
 * Builds clv3 from the in-range entries of both lists, tagged by kind, then merges them into one
 * list sorted by distance.
 */
public static String  _append_clv3() throws Exception{
com.VelneRel.RadarHK.starter._scan_case _c = null;
com.VelneRel.RadarHK.starter._range_case _r = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
int _i = 0;
int _itm = 0;
int _clr = 0;
String _dist = "";
_c = new com.VelneRel.RadarHK.starter._scan_case();
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
// both lists are sorted by distance, so stop at the first item outside the alert range
for (_i = 0; _i <= mostCurrent._case_list.getSize()-1; _i++) {
_c = (com.VelneRel.RadarHK.starter._scan_case)(mostCurrent._case_list.Get(_i));
_itm = _c.index;
_dist = _c.distance>999 ? BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_c.distance/(double)1000,(int) (3)))+"公里" : BA.NumberToString(_c.distance)+"米";
if (_c.distance>mostCurrent._starter._alert_range) { 
break;
 };
// typ 0 marks a residence and typ 1 a visited place; it picks the colour below.
_r = new com.VelneRel.RadarHK.starter._range_case();
_r.distance = _c.distance;
_r.title = mostCurrent._wobbi._cases[_itm].region+mostCurrent._wobbi._cases[_itm].building+" (住宅)";
_r.content = "個案"+mostCurrent._wobbi._cases[_itm].info+", 與您相距約"+_dist;
_r.typ = (int) (0);
_list1.Add((Object)(_r));
 }
for (_i = 0; _i <= mostCurrent._build_list.getSize()-1; _i++) {
_c = (com.VelneRel.RadarHK.starter._scan_case)(mostCurrent._build_list.Get(_i));
_itm = (int) (_c.index+mostCurrent._starter._total14);
_dist = _c.distance>999 ? BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_c.distance/(double)1000,(int) (3)))+"公里" : BA.NumberToString(_c.distance)+"米";
if (_c.distance>mostCurrent._starter._alert_range) { 
break;
 };
_r = new com.VelneRel.RadarHK.starter._range_case();
_r.distance = _c.distance;
_r.title = mostCurrent._wobbi._cases[_itm].region+mostCurrent._wobbi._cases[_itm].building;
_r.content = "個案"+mostCurrent._wobbi._cases[_itm].info+", 個案最後到訪的日期: "+mostCurrent._wobbi._cases[_itm].date+", 與您相距約"+_dist;
_r.typ = (int) (1);
_list1.Add((Object)(_r));
 }
// Ascending sort merges both kinds, e.g. residences at 120 and 480 m with a visit at 300 m give
// the order 120, 300, 480.
_list1.SortType("distance",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._clv3._clear();
for (_i = 0; _i <= _list1.getSize()-1; _i++) {
_r = (com.VelneRel.RadarHK.starter._range_case)(_list1.Get(_i));
if (_r.typ==0) { 
_clr = anywheresoftware.b4a.keywords.Common.Colors.Red;
 }else {
_clr = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (165),(int) (42),(int) (42));
 };
// The tag is the merged position; taps while clv3 is visible only report its size, so this tag is
// not looked up.
mostCurrent._clv3._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_create_case(BA.NumberToString(_i+1)+". "+_r.title,_r.content,_clr,_i).getObject())),(Object)(""));
 }
return "";
}
/**
 * Builds one list item: a full-width panel whose height fits the measured title and content text.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _create_case(String _title,String _content,int _clr,int _idx) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
// The panel starts at 298 dip tall only so the layout can load; its height is set to the text size
// at the end.
_p = _xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (298)));
// Loading the layout rebinds _report1_addr and _report1_content to this panel's labels, so the
// following lines configure only this item.
_p.LoadLayout("report_1",mostCurrent.activityBA);
mostCurrent._report1_addr.setText(BA.ObjectToCharSequence(_title));
mostCurrent._report1_addr.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._report1_addr.setTextColor(_clr);
// The tag carries the list position that the click handlers read back.
mostCurrent._report1_addr.setTag((Object)(_idx));
// The title label is sized to its wrapped text at full width.
mostCurrent._report1_addr.setHeight(mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._report1_addr.getObject()),BA.ObjectToCharSequence(mostCurrent._report1_addr.getText())));
mostCurrent._report1_content.setText(BA.ObjectToCharSequence(_content));
mostCurrent._report1_content.setTextColor(_clr);
mostCurrent._report1_content.setTag((Object)(_idx));
mostCurrent._report1_content.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
// The content label is placed directly below the title.
mostCurrent._report1_content.setTop(mostCurrent._report1_addr.getHeight());
mostCurrent._report1_content.setHeight(mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._report1_content.getObject()),BA.ObjectToCharSequence(mostCurrent._report1_content.getText())));
// Panel height is the sum of both labels, e.g. 60 px title plus 120 px content gives 180 px.
_p.setHeight((int) (mostCurrent._report1_addr.getHeight()+mostCurrent._report1_content.getHeight()));
return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_p.getObject()));
}
/**
 * Requests a new ad for _adview1, honouring the starter's consent state.
 */
public static String  _loadad() throws Exception{
anywheresoftware.b4a.admobwrapper.AdViewWrapper.AdRequestBuilderWrapper _builder1 = null;
_builder1 = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.AdRequestBuilderWrapper();
_builder1.Initialize();
// Consent matters only in the EEA or when location is unknown: non-personalized consent adds that
// option, unknown consent skips the request, other states load normally.
if (mostCurrent._starter._consent.getIsRequestLocationInEeaOrUnknown()) {
if (mostCurrent._starter._consent.getConsentState().equals(mostCurrent._starter._consent.STATE_NON_PERSONALIZED)) {
_builder1.NonPersonalizedAds();
 }else if(mostCurrent._starter._consent.getConsentState().equals(mostCurrent._starter._consent.STATE_UNKNOWN)) { 
return "";
 };
 };
mostCurrent._adview1.LoadAdWithBuilder(_builder1);
return "";
}
/**
 * Runs every second: either counts down the hold after a banner was opened, or counts down to the
 * next ad request.
 */
public static String  _report_timer_tick() throws Exception{
if (_ad_delay>0) { 
_ad_delay = (int) (_ad_delay-1);
// Ending the hold sets _ad_ct to 1, so the request comes on the next tick, e.g. a 50 tick hold
// requests on tick 51.
if (_ad_delay==0) { 
_ad_ct = (int) (1);
 };
 }else if(_ad_ct>0) { 
// The countdown only moves once the banner exists.
if (mostCurrent._adview1.IsInitialized()) { 
_ad_ct = (int) (_ad_ct-1);
if (_ad_ct==0) { 
_loadad();
// After a request the next one is 75 ticks away if the banner is showing, else 55.
if (mostCurrent._adview1.getVisible()) { 
_ad_ct = (int) (75);
 }else {
_ad_ct = (int) (55);
 };
 };
 };
 };
return "";
}
/**
 * Shows exactly one of _adview1, the second banner, or label2, in that order of preference.
 */
public static String  _auto_adview_adj() throws Exception{
if (_f_bannerad_ok) { 
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._adview1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._adview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._adview1.BringToFront();
 }else if(_f_bannerfbad_ok) { 
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._fbadview1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._fbadview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._fbadview1.BringToFront();
 }else {
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._adview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._fbadview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Ignored during the hold after a banner was opened; otherwise the banner is marked loaded and
 * shown, with the next request 75 ticks away.
 */
public static String  _adview1_receivead() throws Exception{
if (_ad_delay==0) { 
_ad_ct = (int) (75);
anywheresoftware.b4a.keywords.Common.LogImpl("48126468","Report page BannerAd Received: "+BA.ObjectToString(mostCurrent._adview1.getVisible()),0);
_f_bannerad_ok = anywheresoftware.b4a.keywords.Common.True;
_auto_adview_adj();
 };
return "";
}
/**
 * On failure label2 is shown and the second banner is asked for an ad as a fallback.
 */
public static String  _adview1_failedtoreceivead(String _errorreason) throws Exception{
_f_bannerad_ok = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_auto_adview_adj();
anywheresoftware.b4a.keywords.Common.LogImpl("47929860","Report page BannerAd FailedToReceiveAd : "+_errorreason,0);
mostCurrent._fbadview1.LoadAd();
return "";
}
/**
 * Opening the banner hides it and starts a 50 tick hold before ads are requested again.
 */
public static String  _adview1_presentscreen() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("47995394","Report page BannerAd PresentScreen",0);
_ad_delay = (int) (50);
mostCurrent._adview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._adview1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_f_bannerad_ok = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _adview1_adscreendismissed() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("48060929","Report page BannerAd AdScreenDismissed",0);
// Toast thanking the user for support.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("感謝支持!"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Mirrors _adview1_receivead for the second banner, also ignored during the hold.
 */
public static String  _fbadbanner_adloaded() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("48192001","Facebook Ad Loaded fired",0);
if (_ad_delay==0) { 
_ad_ct = (int) (75);
anywheresoftware.b4a.keywords.Common.LogImpl("48192005","Report page Facebook BannerAd Received: "+BA.ObjectToString(mostCurrent._fbadview1.getVisible()),0);
_f_bannerfbad_ok = anywheresoftware.b4a.keywords.Common.True;
_auto_adview_adj();
 };
return "";
}
public static String  _fbadbanner_aderror(String _errorreason) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("48323073","Facebook Ad: "+_errorreason,0);
// Only the flag is cleared; the banner stays visible until _auto_adview_adj runs again.
_f_bannerfbad_ok = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _fbadbanner_adloggingimpression() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("48257537","Facebook Ad Logging Impression fired",0);
return "";
}
public static String  _fbadbanner_adclicked() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("48388609","Facebook Ad Clicked fired",0);
// Clicking clears the flag so the next _auto_adview_adj hides this banner.
_f_bannerfbad_ok = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("感謝支持!"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Reads every row id of table veh into _rowidlist; an empty table gives an empty list.
 */
public static String  _load_total_vehicle() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
mostCurrent._rowidlist.Initialize();
mostCurrent._rowidlist.Clear();
_res = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_res = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(mostCurrent._starter._sql1.ExecQuery("SELECT rowid FROM veh")));
while (_res.NextRow()) {
mostCurrent._rowidlist.Add((Object)(_res.GetInt2((int) (0))));
 }
;
_res.Close();
return "";
}
/**
 * Fills clv4 with one text line per transport record, one query per row id.
 */
public static String  _load_vehicle_record() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
int _t = 0;
String _s = "";
int _i = 0;
_load_total_vehicle();
anywheresoftware.b4a.keywords.Common.LogImpl("49961474","Vehicle issue number: "+BA.NumberToString(mostCurrent._rowidlist.getSize()),0);
mostCurrent._clv4._clear();
_res = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
{
final int step6 = 1;
// An empty id list gives a limit of -1, so the loop body never runs and clv4 stays empty.
final int limit6 = (int) (mostCurrent._rowidlist.getSize()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
try {
_res = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(mostCurrent._starter._sql1.ExecQuery("SELECT * FROM veh WHERE rowid = "+BA.ObjectToString(mostCurrent._rowidlist.Get(_i)))));
// The query is by row id just read, so the first row is taken without checking for a result.
_res.NextRow();
_s = "";
// typ is parsed as a number and truncated, e.g. "2.0" gives 2.
_t = (int) (Double.parseDouble(_res.GetString("typ")));
// typ selects the kind of transport
switch (BA.switchObjectToInt(_t,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
case 0: {
// typ 0 to 5 read as flight, bus route, taxi, ship, train and vehicle plate; only flights add the
// columns da and info.
_s = "航班"+_res.GetString("title")+", "+_res.GetString("da")+", 座位"+_res.GetString("info")+", "+_res.GetString("case_num")+"個案"+_res.GetString("cases")+", 搭乘日期"+_res.GetString("date");
 break; }
case 1: {
_s = "巴士線路"+_res.GetString("title")+", "+_res.GetString("case_num")+"個案"+_res.GetString("cases")+", 搭乘日期"+_res.GetString("date");
 break; }
case 2: {
_s = "的士"+_res.GetString("title")+", "+_res.GetString("case_num")+"個案"+_res.GetString("cases")+", 搭乘日期"+_res.GetString("date");
 break; }
case 3: {
_s = "輪船"+_res.GetString("title")+", "+_res.GetString("case_num")+"個案"+_res.GetString("cases")+", 搭乘日期"+_res.GetString("date");
 break; }
case 4: {
_s = "火車"+_res.GetString("title")+", "+_res.GetString("case_num")+"個案"+_res.GetString("cases")+", 搭乘日期"+_res.GetString("date");
 break; }
case 5: {
_s = "車牌"+_res.GetString("title")+", "+_res.GetString("case_num")+"個案"+_res.GetString("cases")+", 搭乘日期"+_res.GetString("date");
 break; }
// An unknown typ leaves the line empty, and it is still added to clv4.
default: {
 break; }
}
;
anywheresoftware.b4a.keywords.Common.LogImpl("49961522",_s,0);
// The typ is stored as the item value.
mostCurrent._clv4._addtextitem(_s,_t);
 } 
       catch (Exception e26) {
			// A failing row is logged and skipped; the loop goes on with the next id.
			processBA.setLastException(e26);
anywheresoftware.b4a.keywords.Common.LogImpl("49961525","db error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
// Each cursor is closed inside the loop, so at most one is open at a time.
_res.Close();
 }
};
return "";
}
/**
 * A tap on the title takes the sender as the title label and runs the same logic as a tap on the
 * content.
 */
public static String  _report1_addr_click() throws Exception{
mostCurrent._report1_addr = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_report1_content_click();
return "";
}
public static String  _report1_addr_longclick() throws Exception{
_report1_content_longclick();
return "";
}
/**
 * Reports a tapped entry: while clv3 shows, only the in-range count; otherwise the detail of the
 * entry at the tapped label's tag.
 */
public static String  _report1_content_click() throws Exception{
com.VelneRel.RadarHK.starter._scan_case _c = null;
String _txt1 = "";
String _txt2 = "";
String _s = "";
int _itm_index = 0;
int _itm = 0;
int _i = 0;
if (mostCurrent._clv3._getbase().getVisible()) { 
_i = mostCurrent._clv3._getsize();
// With a banner showing (label2 hidden) a dialog opens; otherwise the text goes into label2.
if (mostCurrent._label2.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(BA.NumberToString(_i)+"個地點在設置觀察範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內"),BA.ObjectToCharSequence("詳情報告"),processBA);
 }else {
mostCurrent._label2.setText(BA.ObjectToCharSequence(BA.NumberToString(_i)+"個地點在設置觀察範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內"));
 };
 }else {
_c = new com.VelneRel.RadarHK.starter._scan_case();
// The sender becomes the content label; if it is not initialized, the title label from the sender
// is read instead.
mostCurrent._report1_content = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_txt1 = "";
_txt2 = "";
_s = "";
_itm_index = 0;
if (mostCurrent._report1_content.IsInitialized()) { 
_itm_index = (int) (BA.ObjectToNumber(mostCurrent._report1_content.getTag()));
 }else {
mostCurrent._report1_addr = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_itm_index = (int) (BA.ObjectToNumber(mostCurrent._report1_addr.getTag()));
 };
// The radio button picks the list the tag indexes, e.g. tag 3 with residences selected reads
// _case_list entry 3.
if (mostCurrent._radiobutton1.getChecked()) { 
_c = (com.VelneRel.RadarHK.starter._scan_case)(mostCurrent._case_list.Get(_itm_index));
_itm = _c.index;
_txt2 = "個案"+mostCurrent._wobbi._cases[_itm].info+", 與您相距約"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.IIf(_c.distance>999,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_c.distance/(double)1000,(int) (3)))+"公里",BA.NumberToString(_c.distance)+"米"));
_txt1 = mostCurrent._wobbi._cases[_itm].region+mostCurrent._wobbi._cases[_itm].building;
if (mostCurrent._label2.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_txt2),BA.ObjectToCharSequence("詳情 - "+_txt1),processBA);
 }else {
// Without a dialog, label2 shows the in and out of range counts rather than the entry's detail.
mostCurrent._label2.setText(BA.ObjectToCharSequence(BA.NumberToString(_range_ct)+"個地址位於監控範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內, "+BA.NumberToString(mostCurrent._starter._total14-_range_ct)+"個地址位於監控範圍外"));
 };
 }else {
_c = (com.VelneRel.RadarHK.starter._scan_case)(mostCurrent._build_list.Get(_itm_index));
// Visited entries are offset by starter._total14, e.g. index 3 with 40 residences reads
// wobbi._cases[43].
_itm = (int) (_c.index+mostCurrent._starter._total14);
_txt2 = "個案"+mostCurrent._wobbi._cases[_itm].info+", 個案最後到訪的日期: "+mostCurrent._wobbi._cases[_itm].date+", 與您相距約"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.IIf(_c.distance>999,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_c.distance/(double)1000,(int) (3)))+"公里",BA.NumberToString(_c.distance)+"米"));
_txt1 = mostCurrent._wobbi._cases[_itm].region+mostCurrent._wobbi._cases[_itm].building;
if (mostCurrent._label2.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_txt2),BA.ObjectToCharSequence("詳情 - "+_txt1),processBA);
 }else {
mostCurrent._label2.setText(BA.ObjectToCharSequence(BA.NumberToString(_range_ct28)+"個地址位於監控範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內, "+BA.NumberToString(mostCurrent._starter._total28-_range_ct28)+"個地址位於監控範圍外"));
 };
 };
 };
return "";
}
/**
 * A long press shows the clv3 count while clv3 is visible, otherwise the full totals from
 * _report_total in a dialog.
 */
public static String  _report1_content_longclick() throws Exception{
int _i = 0;
if (mostCurrent._clv3._getbase().getVisible()) { 
_i = mostCurrent._clv3._getsize();
if (mostCurrent._label2.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(BA.NumberToString(_i)+"個地點在設置觀察範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內"),BA.ObjectToCharSequence("詳情報告"),processBA);
 }else {
mostCurrent._label2.setText(BA.ObjectToCharSequence(BA.NumberToString(_i)+"個地點在設置觀察範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內"));
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_report_total()),BA.ObjectToCharSequence("目前地點與個案居住和到訪地點之關聯"),processBA);
 };
return "";
}
/**
 * Shows the in and out of range counts for the selected kind, as a toast when a banner is showing
 * or in label2 when not.
 */
public static String  _report_summary() throws Exception{
if (mostCurrent._radiobutton1.getChecked()) { 
if (mostCurrent._label2.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
if (_range_ct==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("在設置觀察範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內, 沒有個案居住地點"),anywheresoftware.b4a.keywords.Common.False);
 }else {
// Out of range = total - in range, e.g. 40 residences with 3 in range gives 37 outside.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_range_ct)+"個地址位於監控範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內, "+BA.NumberToString(mostCurrent._starter._total14-_range_ct)+"個地址位於監控範圍外"),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
if (_range_ct==0) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence("在設置觀察範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內, 沒有個案到訪地點"));
 }else {
mostCurrent._label2.setText(BA.ObjectToCharSequence(BA.NumberToString(_range_ct)+"個地址位於監控範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內, "+BA.NumberToString(mostCurrent._starter._total14-_range_ct)+"個地址位於監控範圍外"));
 };
 };
 }else {
if (mostCurrent._label2.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
if (_range_ct28==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("在設置觀察範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內, 沒有個案居住地點"),anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_range_ct28)+"個地址位於監控範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內, "+BA.NumberToString(mostCurrent._starter._total28-_range_ct28)+"個地址位於監控範圍外"),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
if (_range_ct28==0) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence("在設置觀察範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內, 沒有個案到訪地點"));
 }else {
mostCurrent._label2.setText(BA.ObjectToCharSequence(BA.NumberToString(_range_ct28)+"個地址位於監控範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內, "+BA.NumberToString(mostCurrent._starter._total28-_range_ct28)+"個地址位於監控範圍外"));
 };
 };
 };
return "";
}
/**
 * Loads more residences when the user scrolls within 20 items of the end, e.g. 100 items with last
 * visible 85 adds positions 100 to 129.
 */
public static String  _clv1_visiblerangechanged(int _firstindex,int _lastindex2) throws Exception{
if (mostCurrent._clv1._getsize()<mostCurrent._case_list.getSize()) { 
// load more items when the end of the list comes near
if (mostCurrent._clv1._getsize()-_lastindex2<20) { 
_append_clv(anywheresoftware.b4a.keywords.Common.True,(int) (mostCurrent._clv1._getsize()),(int) ((mostCurrent._clv1._getsize()+30)));
 };
 };
return "";
}
/**
 * Same for visited places with a margin of 10 and batches of 20.
 */
public static String  _clv2_visiblerangechanged(int _firstindex,int _lastindex2) throws Exception{
if (mostCurrent._clv2._getsize()<mostCurrent._build_list.getSize()) { 
if (mostCurrent._clv2._getsize()-_lastindex2<10) { 
_append_clv(anywheresoftware.b4a.keywords.Common.False,(int) (mostCurrent._clv2._getsize()),(int) ((mostCurrent._clv2._getsize()+20)));
 };
 };
return "";
}
/**
 * Selecting residences shows clv1 alone and refreshes the summary.
 */
public static String  _radiobutton1_checkedchange(boolean _checked) throws Exception{
mostCurrent._clv1._getbase().setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._clv2._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv3._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv4._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
_report_summary();
return "";
}
public static String  _radiobutton2_checkedchange(boolean _checked) throws Exception{
mostCurrent._clv2._getbase().setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._clv1._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv3._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv4._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
_report_summary();
return "";
}
/**
 * Returns to the page stored in starter._page_index_last: page 1 gets a reload flag, any other
 * page has wobbi reload the case data before this activity finishes.
 */
public static String  _label1_click() throws Exception{
mostCurrent._starter._page_index = mostCurrent._starter._page_index_last;
if (mostCurrent._starter._page_index==1) { 
mostCurrent._starter._f_reload_case = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._wobbi._load_total_cas(mostCurrent.activityBA);
mostCurrent._wobbi._load_case(mostCurrent.activityBA);
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Selected tab text uses ARGB 255,95,158,160 and the others grey, ARGB 255,169,169,169; this tab
 * restores the list picked by the radio buttons.
 */
public static String  _label3_click() throws Exception{
mostCurrent._label3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,(int) (95),(int) (158),(int) (160)));
mostCurrent._label4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,(int) (169),(int) (169),(int) (169)));
mostCurrent._label5.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,(int) (169),(int) (169),(int) (169)));
if (mostCurrent._radiobutton1.getChecked()) { 
_radiobutton1_checkedchange(anywheresoftware.b4a.keywords.Common.True);
 }else {
_radiobutton2_checkedchange(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Shows the merged in-range list clv3 and reports its size.
 */
public static String  _label4_click() throws Exception{
int _i = 0;
mostCurrent._label4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,(int) (95),(int) (158),(int) (160)));
mostCurrent._label3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,(int) (169),(int) (169),(int) (169)));
mostCurrent._label5.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,(int) (169),(int) (169),(int) (169)));
mostCurrent._clv1._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv2._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv3._getbase().setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._clv4._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
_i = mostCurrent._clv3._getsize();
if (mostCurrent._label2.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
if (_i==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("在設置觀察範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內, 沒有個案居住/到訪地點"),anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_i)+"個地點在設置觀察範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內"),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
mostCurrent._label2.setText(BA.ObjectToCharSequence(BA.NumberToString(_i)+"個地點在設置觀察範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內"));
 };
return "";
}
/**
 * Builds the totals text, e.g. 40 residences with 3 in range and 60 visited places with 5 in range
 * give a total of 100, with 37 and 55 outside.
 */
public static String  _report_total() throws Exception{
return "個案居住和到訪地點共計: "+BA.NumberToString(mostCurrent._starter._total14+mostCurrent._starter._total28)+", 其中有"+BA.NumberToString(_range_ct)+"個居住地址位於監控範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內, "+BA.NumberToString(mostCurrent._starter._total14-_range_ct)+"個地址位於監控範圍外; 另外有"+BA.NumberToString(_range_ct28)+"個到訪地址位於監控範圍"+BA.NumberToString(mostCurrent._starter._alert_range)+"米內, "+BA.NumberToString(mostCurrent._starter._total28-_range_ct28)+"個地址位於監控範圍外.";
}
/**
 * Shows the transport list clv4 and reports how many records it holds.
 */
public static String  _label5_click() throws Exception{
int _i = 0;
mostCurrent._label5.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,(int) (95),(int) (158),(int) (160)));
mostCurrent._label3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,(int) (169),(int) (169),(int) (169)));
mostCurrent._label4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,(int) (169),(int) (169),(int) (169)));
mostCurrent._clv1._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv2._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv3._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._clv4._getbase().setVisible(anywheresoftware.b4a.keywords.Common.True);
_i = mostCurrent._clv4._getsize();
if (mostCurrent._label2.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("在兩週內, 涉及疫情的客運交通工具有"+BA.NumberToString(_i)+"個"),anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._label2.setText(BA.ObjectToCharSequence("在兩週內, 涉及疫情的客運交通工具有"+BA.NumberToString(_i)+"個"));
 };
return "";
}
/**
 * Counts the entries of one list whose distance is at most starter._alert_range, e.g. distances
 * 120, 480, 500, 730 with range 500 give 3.
 */
public static String  _check_range(boolean _b) throws Exception{
com.VelneRel.RadarHK.starter._scan_case _c = null;
int _i = 0;
int _distance = 0;
_c = new com.VelneRel.RadarHK.starter._scan_case();
if (_b) { 
_range_ct = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._case_list.getSize()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_distance = (int) (((com.VelneRel.RadarHK.starter._scan_case)(mostCurrent._case_list.Get(_i))).distance);
if (_distance<=mostCurrent._starter._alert_range) { 
_range_ct = (int) (_range_ct+1);};
 }
};
 }else {
// Reached only when _b is false, so this test always holds.
if (_b==anywheresoftware.b4a.keywords.Common.False) { 
_range_ct28 = (int) (0);
{
final int step9 = 1;
final int limit9 = (int) (mostCurrent._build_list.getSize()-1);
for (_i = (int) (0); (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_distance = (int) (((com.VelneRel.RadarHK.starter._scan_case)(mostCurrent._build_list.Get(_i))).distance);
if (_distance<=mostCurrent._starter._alert_range) { 
_range_ct28 = (int) (_range_ct28+1);};
 }
};
 };
 };
return "";
}
/**
 * Builds scan entries with distances from the user to each case and returns them sorted nearest
 * first; _b picks residences or visited places.
 */
public static anywheresoftware.b4a.objects.collections.List  _sort_case(boolean _b) throws Exception{
com.VelneRel.RadarHK.starter._scan_case _c = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.gps.LocationWrapper _l1 = null;
anywheresoftware.b4a.gps.LocationWrapper _l2 = null;
_c = new com.VelneRel.RadarHK.starter._scan_case();
_i = 0;
_list1 = new anywheresoftware.b4a.objects.collections.List();
_l1 = new anywheresoftware.b4a.gps.LocationWrapper();
_l2 = new anywheresoftware.b4a.gps.LocationWrapper();
_list1.Initialize();
// The user's position comes from starter._me_location and is read once per call.
_l1.Initialize2(BA.NumberToString(mostCurrent._starter._me_location.getLatitude()),BA.NumberToString(mostCurrent._starter._me_location.getLongitude()));
if (_b==anywheresoftware.b4a.keywords.Common.True) { 
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._starter._total14-1);
// Residences are wobbi._cases[0] to [total14-1]; a total of 0 gives no iterations and an empty
// list.
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_c = new com.VelneRel.RadarHK.starter._scan_case();
_c.index = _i;
_l2.Initialize2(mostCurrent._wobbi._cases[_i].lat,mostCurrent._wobbi._cases[_i].lon);
// Location.distanceTo returns metres as a float, truncated here, e.g. 499.8 m becomes 499.
_c.distance = (int) (_l1.DistanceTo((android.location.Location)(_l2.getObject())));
_list1.Add((Object)(_c));
 }
};
 }else {
{
final int step10 = 1;
final int limit10 = (int) (mostCurrent._starter._total28-1);
for (_i = (int) (0); (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_c = new com.VelneRel.RadarHK.starter._scan_case();
_c.index = _i;
// Visited places follow the residences, so entry i reads wobbi._cases[total14 + i] while keeping
// index i.
_l2.Initialize2(mostCurrent._wobbi._cases[(int) (mostCurrent._starter._total14+_i)].lat,mostCurrent._wobbi._cases[(int) (mostCurrent._starter._total14+_i)].lon);
_c.distance = (int) (_l1.DistanceTo((android.location.Location)(_l2.getObject())));
_list1.Add((Object)(_c));
 }
};
 };
// Ascending order lets the append methods stop at the first entry outside the alert range.
_list1.SortType("distance",anywheresoftware.b4a.keywords.Common.True);
return _list1;
}
/**
 * Called at the start of _activity_create; hides the status and navigation bars and lets content
 * run under them.
 */
public static String  _windowfocuschanged() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
try {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._activity.getObject());
// immersive sticky full screen
_jo.RunMethod("setSystemUiVisibility",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Bit.Or(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE,android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN),android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION),android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN),android.view.View.SYSTEM_UI_FLAG_FULLSCREEN),android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION),android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY))});
 } 
       catch (Exception e10) {
			// A failure is only recorded; the page keeps its current bars.
			processBA.setLastException(e10); };
return "";
}
}
