/*
 * Shows case locations on a Google map inside the B4A framework. Lifecycle routing matches the
 * other pages: onCreate builds or reuses the process BA, WaitForLayout waits for a measured
 * layout, and afterFirstLayout raises globals, activity_create and activity_resume.
 * _activity_create loads layout 2 and fits it to the screen. The map view later raises
 * mapfragment1_ready, which stores the map in the static _gmap and then sets layers, camera,
 * markers and the data date. Cases come from wobbi._cases, while position, settings and page state
 * come from starter. Until the map is ready, _gmap is an uninitialised wrapper, which most of its
 * users check first.
 */
package com.VelneRel.RadarHK;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class mymap extends Activity implements B4AActivity{
	/**
	 * Set by onCreate and onResume and cleared by onPause unless dontPause is set; every static
	 * sub below reads the views through it.
	 */
	public static mymap mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Holds the paused, unfinished instance so the next onCreate can finish it if it is still
     * alive.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static, so it outlives any one instance; _process_globals creates it empty and
 * _mapfragment1_ready replaces it with the live map.
 */
public static anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper _gmap = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper _mapfragment1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_back = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_date = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_total = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
/**
 * Held as a B4XView so SetLayoutAnimated can slide the location notice in and out.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper _panel3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public about _about = null;
public help _help = null;
public report _report = null;
public setup _setup = null;
public visit _visit = null;
public starter _starter = null;
public tracker _tracker = null;
public wobbi _wobbi = null;
public httputils2service _httputils2service = null;
public com.VelneRel.RadarHK.xuiviewsutils _xuiviewsutils = null;

	/**
	 * Runs main's process globals by reflection before this page's globals are created; a failure
	 * is rethrown unchecked.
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
        // The first create in the process builds the BA and the sub table; later creates finish
        // any still-live earlier instance instead.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.VelneRel.RadarHK", "com.VelneRel.RadarHK.mymap");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mymap).");
				p.finish();
			}
		}
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// These window requests have to precede setContentView, which Android enforces.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the poll below performs the first-layout setup for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Views have no size until Android lays them out, so this re-posts itself every 5 ms while the
	 * width is 0. It then pins the measured size and continues the create on the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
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
	 * Ignored when another instance became current meanwhile; otherwise it binds a fresh activity
	 * BA and raises globals, create and resume in order.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.VelneRel.RadarHK", "com.VelneRel.RadarHK.mymap");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.VelneRel.RadarHK.mymap", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mymap) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// From now on every create in this process reports firsttime false.
		isFirst = false;
		// activity_create may have finished the page, in which case resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mymap) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Menu items are stored until onCreateOptionsMenu builds the real entries from them.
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
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A handling hook wins; without stored items the method returns false and no menu appears.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
       if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);				
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The listener raises the lower-cased event name plus _click, with the item title as
			// sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
		return mymap.class;
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Without a wrapper the first layout never finished, so there is nothing to pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // Normally the pause sub runs and the BA is marked paused; with dontPause only the sub
        // runs, and the instance stays current.
        if (!dontPause) {
            BA.LogInfo("** Activity (mymap) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        else {
            BA.LogInfo("** Activity (mymap) Pause event (activity is not paused). **");
            if (mostCurrent != null)
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered for the next onCreate to close.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	 @Override
     public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// Back on API 18 and later is consumed now and dispatched later through the handler; other
		// keys reach the sub directly.
		if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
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
        /**
         * A null or true result consumes the key, and false on Back finishes the page. This page's
         * sub returns true for Back after calling _label_back_click.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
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
		// The sub's result decides consumption the same way as for key presses: null or true
		// consumes the key.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
@Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted by onResume so activity_resume runs after Android's resume completes, and only for
     * the instance still current.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			mymap mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mymap) Resume **");
	    	if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
        
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission yields its own event, flagged true when its grant result equals 0
        // (granted).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Loads layout "2"; the map view raises mapfragment1_ready once the map can be used.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("46094849","mymap: Start create",0);
mostCurrent._activity.LoadLayout("2",mostCurrent.activityBA);
// Fitting only moves views; the map itself is filled later, when mapfragment1_ready runs.
_fit_layout();
// Set at create as well as in _activity_resume, so starter sees 2 from the first moment.
mostCurrent._starter._page_index = (int) (2);
return "";
}
/**
 * Back leaves through _label_back_click, like the back label.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_label_back_click();
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Tells starter the map page is not in front; _activity_resume clears the flag again.
mostCurrent._starter._f_map_pause = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _activity_resume() throws Exception{
// 2 marks the map page as current in starter.
mostCurrent._starter._page_index = (int) (2);
mostCurrent._starter._f_map_pause = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Location is off: a notice slides in from the right and the camera moves back to Hong Kong.
 */
public static String  _auto_location_lost() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("46291457","mymap: location lost",0);
mostCurrent._label3.setText(BA.ObjectToCharSequence("定位功能已關閉, 地圖顯示全港個案"));
// Slides panel3 over 300 ms to x = activity width minus its own width, flush with the right edge;
// _panel3_click slides it back out.
mostCurrent._panel3.SetLayoutAnimated((int) (300),(int) (mostCurrent._activity.getWidth()-mostCurrent._panel3.getWidth()),mostCurrent._panel3.getTop(),mostCurrent._panel3.getWidth(),mostCurrent._panel3.getHeight());
_move_camera_hk();
return "";
}
public static String  _display_db_date() throws Exception{
// Formats starter._db_datetime with the device's date format followed by its time format.
mostCurrent._label_date.setText(BA.ObjectToCharSequence("數據 "+anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._starter._db_datetime)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent._starter._db_datetime)));
return "";
}
/**
 * The layout is drawn for 360 x 640 dip: the map fills the screen below the top bar, the date keeps
 * to the right edge and the map type button (with its label above) to the bottom.
 */
public static String  _fit_layout() throws Exception{
int _w = 0;
int _h = 0;
// 100 percent of the activity's width and height gives the full size in pixels.
_w = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA);
_h = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA);
mostCurrent._panel1.setWidth(_w);
// Keeps the date 5 dip from the right edge: a 1080 px screen at density 3 with a 300 px label
// gives left = 1080 - 300 - 15 = 765.
mostCurrent._label_date.setLeft((int) (_w-mostCurrent._label_date.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
// The map starts under the top bar and takes the remaining height, h minus panel1's height.
mostCurrent._mapfragment1.SetLayout((int) (0),mostCurrent._panel1.getHeight(),_w,(int) (_h-mostCurrent._panel1.getHeight()));
// The map type label sits 10 dip above the bottom, and panel2 ends 3 dip above that label.
mostCurrent._label1.setTop((int) (_h-mostCurrent._label1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._panel2.setTop((int) (mostCurrent._label1.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))-mostCurrent._panel2.getHeight()));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._mapfragment1 = new anywheresoftware.b4a.objects.MapFragmentWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label_back = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_date = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_total = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel3 = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * The map type button: normal, satellite, terrain, hybrid in turn; the choice is saved.
 */
public static String  _label1_click() throws Exception{
// Steps through 0, 1, 2, 3; from 3, (3 + 1) % 4 wraps back to 0, the normal map.
mostCurrent._starter._map_index = (byte) ((mostCurrent._starter._map_index+1)%4);
_set_map_type();
mostCurrent._wobbi._settingtofile(mostCurrent.activityBA);
return "";
}
public static String  _label_back_click() throws Exception{
// Undoes the page index 2 by restoring starter._page_index_last before finishing.
mostCurrent._starter._page_index = mostCurrent._starter._page_index_last;
mostCurrent._activity.Finish();
return "";
}
/**
 * One marker per loaded case, replacing the old ones: residences (the first _total14 of
 * wobbi._cases) red, visited places orange; titled with the building, the info as snippet.
 */
public static String  _load_cases() throws Exception{
int _i = 0;
int _n14 = 0;
int _n28 = 0;
com.VelneRel.RadarHK.starter._one_case _c = null;
anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _m = null;
// Before the map is ready nothing is drawn, and the totals label keeps its old text.
if (_gmap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
// Removes all existing markers first, so a reload does not stack duplicates.
_gmap.Clear();
{
// With no cases the limit is -1 and the body never runs, which leaves an empty map and both counts
// at 0.
final int limit7 = (int) (mostCurrent._wobbi._cases.length-1);
for (_i = (int) (0); _i <= limit7; _i = ((int)(0 + _i + 1)) ) {
_c = mostCurrent._wobbi._cases[_i];
// Coordinates are stored as text and parsed here, so a non-numeric value throws
// NumberFormatException and ends the load part-way. The marker hue is 0 below total14 and 30 from
// there on.
_m = _gmap.AddMarker2(Double.parseDouble(_c.lat),Double.parseDouble(_c.lon),_c.building,(float) (_i<mostCurrent._starter._total14 ? 0 : 30));
if (_i<mostCurrent._starter._total14) { 
_n14 = (int) (_n14+1);
 }else {
_n28 = (int) (_n28+1);
 };
_m.setSnippet(_c.info);
 }
};
// Example: 5 cases with total14 = 3 give 3 red and 2 orange markers, so the label shows 3 and 2
// and the log shows 5.
mostCurrent._label_total.setText(BA.ObjectToCharSequence("居住: "+BA.NumberToString(_n14)+"  到訪: "+BA.NumberToString(_n28)));
anywheresoftware.b4a.keywords.Common.LogImpl("46160785","mymap: markers "+BA.NumberToString(_n14+_n28),0);
return "";
}
/**
 * The map is ready: keep it, my-location layer and map type from the settings, camera on the user
 * (or Hong Kong when there is no position yet), then the markers and the date.
 */
public static String  _mapfragment1_ready() throws Exception{
// Stored before anything else, because the helpers called below return early while _gmap is
// uninitialised.
_gmap = mostCurrent._mapfragment1.GetMap();
_update_icons();
// A latitude of exactly 0 counts as no fix; with a fix the camera jumps, without animation, to
// zoom 15 on the user.
if (mostCurrent._starter._me_location.IsInitialized() && mostCurrent._starter._me_location.getLatitude()!=0) { 
_gmap.MoveCamera(_camera(mostCurrent._starter._me_location.getLatitude(),mostCurrent._starter._me_location.getLongitude(),(float) (15)));
 }else {
_move_camera_hk();
 };
_load_cases();
_display_db_date();
return "";
}
/**
 * Wraps latitude, longitude and zoom into a camera position for MoveCamera or AnimateCamera.
 */
public static anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper  _camera(double _lat,double _lon,float _zoom) throws Exception{
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cp = null;
_cp = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
_cp.Initialize(_lat,_lon,_zoom);
return _cp;
}
public static String  _move_camera_hk() throws Exception{
// Skipped before the map is ready; otherwise it animates to zoom 10.5 at the given centre.
if (_gmap.IsInitialized()) { 
_gmap.AnimateCamera(_camera(22.35,114.15,(float) (10.5)));};
return "";
}
/**
 * Moves the notice to x = activity width, just past the right edge, over 300 ms.
 */
public static String  _panel3_click() throws Exception{
mostCurrent._panel3.SetLayoutAnimated((int) (300),mostCurrent._activity.getWidth(),mostCurrent._panel3.getTop(),mostCurrent._panel3.getWidth(),mostCurrent._panel3.getHeight());
return "";
}
public static String  _process_globals() throws Exception{
// Left uninitialised, so the IsInitialized checks fail until the map fragment reports ready.
_gmap = new anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper();
return "";
}
/**
 * Map type from starter._map_index: 0 normal, 1 satellite, 2 terrain, 3 hybrid.
 */
public static String  _set_map_type() throws Exception{
// switchObjectToInt returns the position of map_index among 1, 2 and 3, which is 0, 1 or 2. An
// index of 0, or any value outside 1 to 3, has no match and falls to the default normal map.
// label2 shows the name of the chosen type.
switch (BA.switchObjectToInt(mostCurrent._starter._map_index,(byte) (1),(byte) (2),(byte) (3))) {
case 0: {
_gmap.setMapType(_gmap.MAP_TYPE_SATELLITE);
mostCurrent._label2.setText(BA.ObjectToCharSequence("衛星"));
 break; }
case 1: {
_gmap.setMapType(_gmap.MAP_TYPE_TERRAIN);
mostCurrent._label2.setText(BA.ObjectToCharSequence("地形"));
 break; }
case 2: {
_gmap.setMapType(_gmap.MAP_TYPE_HYBRID);
mostCurrent._label2.setText(BA.ObjectToCharSequence("混合"));
 break; }
default: {
_gmap.setMapType(_gmap.MAP_TYPE_NORMAL);
mostCurrent._label2.setText(BA.ObjectToCharSequence("普通"));
 break; }
}
;
return "";
}
/**
 * Shows what setup may have changed: my-location layer and map type.
 */
public static String  _update_icons() throws Exception{
if (_gmap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
// Follows starter._f_location_en, so turning location off in setup removes the position dot here
// after the next call.
_gmap.setMyLocationEnabled(mostCurrent._starter._f_location_en);
_set_map_type();
return "";
}
}
