/*
 * Shows the radar home screen: the loaded cases within the alert range of the user's position are
 * drawn as markers around the radar centre, listed in a slide-out list and counted by kind, and
 * labels toggle sound, auto scan and lite mode. The lifecycle code creates the process BA once and
 * waits for the first layout. It then raises globals, activity_create and activity_resume in that
 * order, and later resumes are posted through ResumeMessage. activity_create loads the cases,
 * draws the background and markers and asks for the location permission; locationchanged redraws
 * around each new fix. State is shared through starter and wobbi fields and the static lists
 * range_list and case_p_list, which must be rebuilt from the same location and range; timer1
 * drives the sweep and the auto scan every 100 ms.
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

public class main extends Activity implements B4AActivity{
	/**
	 * The instance that receives events. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set, and every static event sub below reaches its views through it.
	 */
	public static main mostCurrent;
	/**
	 * True once afterFirstLayout has run for the current onCreate; each onCreate resets it to
	 * false so that WaitForLayout runs create again for the new instance.
	 */
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the module process globals are built only once per
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One process-wide BA shared by every instance of this activity; event subs are raised on it,
	 * and its activityBA link is swapped for each new instance.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak, so a paused instance can still be collected; only the next onCreate reads it.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public static anywheresoftware.b4a.objects.collections.List _range_list = null;
public static anywheresoftware.b4a.objects.collections.List _case_p_list = null;
public static int _sweep = 0;
public static int _scan_ct = 0;
public static boolean _f_lite = false;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public radarprogress _radarprogress1 = null;
public b4a.example3.customlistview _clv1 = null;
public b4xseekbar _b4xseekbar_radar = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel3 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel4 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel5 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pnl_cases = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_me = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_range = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_total = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_radar_ct = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_radar_type = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_info_top = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_audio = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_auto = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_lite = null;
public b4a.example.dateutils _dateutils = null;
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
public com.VelneRel.RadarHK.xuiviewsutils _xuiviewsutils = null;

	public static void initializeProcessGlobals() {
        // Runs once per process: every module's process globals, main first.
        if (main.processGlobalsRun == false) {
            main.processGlobalsRun = true;
            try {
                // main's own process globals come first: timer1, xui and the two case lists exist
                // before any activity_create uses them.
                main._process_globals();
                starter._process_globals();
                tracker._process_globals();
                help._process_globals();
                report._process_globals();
                setup._process_globals();
                visit._process_globals();
                mymap._process_globals();
                about._process_globals();
                wobbi._process_globals();
                httputils2service._process_globals();
                xuiviewsutils._process_globals();
                b4a.example.dateutils._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is created once per process. A later onCreate while it exists instead finishes
        // the instance left behind by onPause.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.VelneRel.RadarHK", "com.VelneRel.RadarHK.main");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// requestFeature must come before setContentView, or Android throws.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		
        // The old activity BA is detached until afterFirstLayout creates a new one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width. Then it fixes the layout size and runs
	 * afterFirstLayout once; it stops if that already ran or no instance is current.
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
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while layout was pending; only the current
        // one runs create.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.VelneRel.RadarHK", "com.VelneRel.RadarHK.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for each new activity layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.VelneRel.RadarHK.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The order matters: process globals first, then this instance's globals (fresh view
        // wrappers), then activity_create, which works on those wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst is true only for the first activity_create in this process.
		isFirst = false;
		// activity_create can replace mostCurrent, for example by starting or finishing
		// activities. Resume is raised only if this instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called by reflection so the class still loads below SDK 11. It rebuilds the menu
				// from items added during create.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects the menu items added during activity_create; onCreateOptionsMenu turns them into
	 * Android menu items when the menu is rebuilt.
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
        // A hook that builds the menu itself returns true, and then the items in menuItems are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
       // With no items added, false tells Android to show no menu.
       if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);				
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Reflection keeps this call off older SDKs; only items flagged addToBar
				        // are placed in the action bar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so a click raises the lower-case
			// eventName_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This item id is routed to activity_actionbarhomeclick and consumed; all others go to the
    // default handling.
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
	 * Raises eventName_click with the item's title as sender and always reports the click as
	 * consumed.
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
     * Returns the class itself; the StartActivity calls below pass the getObject of another page
     * to name the activity to open.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // started the activity.
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause during the layout wait
        // raises nothing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause set, activity_pause is still raised, but the process is not marked paused
        // and mostCurrent is kept.
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
            if (mostCurrent != null)
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Remembered only when not finishing, so the next onCreate can finish this instance if it
        // is still alive.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	 @Override
     public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		// Whether activity_keypress exists is looked up once and cached for later key events.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // Back on SDK 18 and up is posted and handled after this call returns. The key is
            // reported as consumed at once.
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
    /**
     * Runs activity_keypress either at once through runDirectly or later through run, where kc is
     * set before posting. The delayed result is dropped, since onKeyDown already reported the key
     * as consumed.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result from activity_keypress consumes the key. False on Back
            // finishes the activity; other keys fall through.
            if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
	 /**
	  * Follows the same caching and consume rules as onKeyDown, but has no delayed path for Back.
	  */
	 @Override
     public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null or true result from activity_keyup consumes the key.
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
        // ResumeMessage is posted so activity_resume runs after onResume returns. It is skipped if
        // another instance became current in the meantime.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly, so a posted message does not keep a finished activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			main mc = mostCurrent;
			// Checked again after setActivityPaused, since the current instance can change between
			// the two steps.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
	    	if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives only the request and result codes; the intent goes to processBA alone.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
        
	}
	/**
	 * Raises the globals sub, which creates new view wrappers for this instance; it must run
	 * before activity_create.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised per permission. A grant result of 0
        // (PERMISSION_GRANTED) is passed as true.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Builds the page in a fixed order: layout, panel colours, the centre marker, the marker panel,
 * then the cases and their drawing, the labels, and finally the location request.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4131073","main: Start create",0);
mostCurrent._activity.LoadLayout("1",mostCurrent.activityBA);
// 1 marks main as the current page in starter; activity_resume sets it again each time main
// returns to the front.
mostCurrent._starter._page_index = (int) (1);
mostCurrent._panel4.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (20),(int) (40),(int) (20)));
mostCurrent._panel5.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (20),(int) (40),(int) (20)));
mostCurrent._panel3.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The user sits at the centre of the radar.
mostCurrent._label_me.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
// Centres label_me on the radar base: left = base left + half base width − half label width, so 20
// + 300/2 − 12/2 gives 164.
mostCurrent._label_me.setLeft((int) (mostCurrent._radarprogress1._mbase.getLeft()+mostCurrent._radarprogress1._mbase.getWidth()/(double)2-mostCurrent._label_me.getWidth()/(double)2));
mostCurrent._label_me.setTop((int) (mostCurrent._radarprogress1._mbase.getTop()+mostCurrent._radarprogress1._mbase.getHeight()/(double)2-mostCurrent._label_me.getHeight()/(double)2));
// Case markers live in one transparent panel over the radar square.
mostCurrent._pnl_cases = _xui.CreatePanel(processBA,"");
// The panel gets the radar base's exact bounds, so its centre is the radar centre, and draw_cases
// can place markers from the panel's half width and half height.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnl_cases.getObject()),mostCurrent._radarprogress1._mbase.getLeft(),mostCurrent._radarprogress1._mbase.getTop(),mostCurrent._radarprogress1._mbase.getWidth(),mostCurrent._radarprogress1._mbase.getHeight());
// Keeps the slide-out list panel above the marker panel that was just added.
mostCurrent._panel3.BringToFront();
// Cases must be loaded before any drawing, since draw_cases and range_cases read wobbi._cases and
// starter._total.
_load_cases();
if (_firsttime) { 
// timer1 is a process global, so it is created only on the first create in the process and reused
// afterwards; activity_resume enables it.
_timer1.Initialize(processBA,"timer1",(long) (100));};
// draw_bk must come before draw_cases: it paints the rings onto pnl_cases, and the markers are
// then added as child views on top.
_draw_bk();
_draw_cases();
_display_cases();
_total_summary();
_display_db_date();
_update_icons();
// Asked last, after the page is drawn; until a fix arrives, range_cases finds no position and the
// radar stays empty.
_request_location();
anywheresoftware.b4a.keywords.Common.LogImpl("4131095","main page created, cases: "+BA.NumberToString(mostCurrent._starter._total),0);
return "";
}
/**
 * Leaving main by back or exit: with background monitoring and location on, the tracker takes
 * over (it reschedules itself); otherwise it is told the app closes and is stopped.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Tells starter that main is not in front; activity_resume clears it again.
mostCurrent._starter._f_main_pause = anywheresoftware.b4a.keywords.Common.True;
// Stops the sweep and the auto scan while main is covered or closing.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// userclosed is true when the activity is finishing (back or the exit label) and false when
// another page covers main; only the finishing case decides the tracker's fate.
if (_userclosed) { 
mostCurrent._starter._page_index = (int) (0);
// The starter's fixes would move the tracker's reference point; the tracker's own provider takes over.
mostCurrent._starter._stopflp();
// Background monitoring needs all three starter flags: alerts wanted, location enabled and
// permission granted.
if (mostCurrent._starter._f_alert_need && mostCurrent._starter._f_location_en && mostCurrent._starter._f_location_permission) { 
mostCurrent._starter._f_user_close = anywheresoftware.b4a.keywords.Common.True;
// f_close_app false lets the tracker keep running after main has closed.
mostCurrent._tracker._f_close_app = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._tracker.getObject()));
anywheresoftware.b4a.keywords.Common.LogImpl("4196615","main closed, tracker service started",0);
 }else {
mostCurrent._tracker._f_close_app = anywheresoftware.b4a.keywords.Common.True;
// Any scheduled start is cancelled before the stop, so the tracker is not started again by its
// schedule.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,(Object)(mostCurrent._tracker.getObject()));
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._tracker.getObject()));
 };
 };
return "";
}
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4262145","main page to resume",0);
mostCurrent._starter._page_index = (int) (1);
mostCurrent._starter._f_main_pause = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._f_user_close = anywheresoftware.b4a.keywords.Common.False;
// Disabled in activity_pause; enabled on every resume, including the first one right after create.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Cases changed while another page was in front (report, database update).
if (mostCurrent._starter._f_reload_case || mostCurrent._starter._f_cases_updated) { 
// Both flags are cleared before the redraw, so one change leads to a single reload and redraw.
mostCurrent._starter._f_reload_case = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._f_cases_updated = anywheresoftware.b4a.keywords.Common.False;
_clear_redraw_cases();
_display_db_date();
 };
// Refreshed on every resume, so the labels show the starter flags as they are now.
_update_icons();
return "";
}
/**
 * Starts the permission sub, which returns at its first wait; the rest runs when
 * activity_permissionresult arrives.
 */
public static void  _request_location() throws Exception{
ResumableSub_Request_Location rsub = new ResumableSub_Request_Location(null);
rsub.resume(processBA, null);
}
/**
 * A state machine: each resume runs from the saved state until it returns. State 0 checks or asks,
 * 3 reads the permission result, 1 acts on it, and −1 ends.
 */
public static class ResumableSub_Request_Location extends BA.ResumableSub {
/**
 * _request_location passes null here; parent.mostCurrent still works because mostCurrent is
 * static, and Java resolves it through the type, not the reference.
 */
public ResumableSub_Request_Location(main parent) {
this.parent = parent;
}
main parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Already granted: no request is made, and the sub goes straight to state 1 with result true.
if (parent.mostCurrent._starter._rp.Check(parent.mostCurrent._starter._rp.PERMISSION_ACCESS_FINE_LOCATION)) { 
_result = anywheresoftware.b4a.keywords.Common.True;
if (true) break;}
parent.mostCurrent._starter._rp.CheckAndRequest(processBA,parent.mostCurrent._starter._rp.PERMISSION_ACCESS_FINE_LOCATION);
// Suspends until onRequestPermissionsResult raises activity_permissionresult; state 3 is set
// before returning, so the next resume continues there.
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 3;
return;
case 3:
this.state = 1;
// The event values arrive as the permission name, then the boolean grant built from
// grantResults[i] == 0.
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 1:
this.state = -1;
if (_result) { 
// The flag is one of the three that activity_pause checks before handing over to the tracker;
// starter._start_flp is called only after a grant.
parent.mostCurrent._starter._f_location_permission = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._starter._start_flp();
 }else {
// Refused: only a toast is shown, and label3_click can ask again later.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("未有定位權限, 雷達無法顯示附近個案"),anywheresoftware.b4a.keywords.Common.True);
 };
if (true) break;

            }
        }
    }
}
public static String  _load_cases() throws Exception{
mostCurrent._wobbi._get_db_date(mostCurrent.activityBA);
// starter._total comes from wobbi before the case array is loaded; range_cases loops over that
// many entries of wobbi._cases.
mostCurrent._starter._total = mostCurrent._wobbi._total_cvid(mostCurrent.activityBA);
mostCurrent._wobbi._load_total_cas(mostCurrent.activityBA);
mostCurrent._wobbi._load_case(mostCurrent.activityBA);
// −1 makes auto_scan_next start at the first case in range, since (−1 + 1) % n gives 0.
mostCurrent._starter._case_pt = (int) (-1);
return "";
}
/**
 * Each fix forwarded by the starter becomes the radar centre; the cases are placed around it.
 */
public static String  _locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location) throws Exception{
// The new fix replaces the stored location before the three redraws, all of which measure from it.
mostCurrent._starter._me_location = _location;
_draw_cases();
_display_cases();
_total_summary();
return "";
}
/**
 * Radar background: the screen behind the radar (imageview1) gets a dark grid and a bezel; the
 * marker panel over the sweep gets four range rings and a cross, the outer ring being the alert
 * range named in label_range.
 */
public static String  _draw_bk() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.B4XCanvas _c = null;
float _cx = 0f;
float _cy = 0f;
float _r = 0f;
int _i = 0;
int _clr = 0;
int _step = 0;
// The background is drawn on a throwaway panel the size of imageview1, turned into a bitmap for
// imageview1, and then the canvas is released.
_p = _xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._imageview1.getWidth(),mostCurrent._imageview1.getHeight());
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (22),(int) (0)));
_c = new anywheresoftware.b4a.objects.B4XCanvas();
_c.Initialize(_p);
_clr = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (60),(int) (0));
// Grid lines every 40 dip in both directions, starting at 0 and including the edge when it falls
// on a step.
_step = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
for (_i = 0; _i <= mostCurrent._imageview1.getWidth(); _i = _i+_step) {
_c.DrawLine((float) (_i),(float) (0),(float) (_i),(float) (mostCurrent._imageview1.getHeight()),_clr,(float) (1));
 }
for (_i = 0; _i <= mostCurrent._imageview1.getHeight(); _i = _i+_step) {
_c.DrawLine((float) (0),(float) (_i),(float) (mostCurrent._imageview1.getWidth()),(float) (_i),_clr,(float) (1));
 }
_cx = (float) (mostCurrent._radarprogress1._mbase.getLeft()+mostCurrent._radarprogress1._mbase.getWidth()/(double)2);
_cy = (float) (mostCurrent._radarprogress1._mbase.getTop()+mostCurrent._radarprogress1._mbase.getHeight()/(double)2);
_r = (float) (mostCurrent._radarprogress1._radius);
// The bezel is a 3 dip stroke drawn 3 dip outside the radar radius, around the radar base centre.
_c.DrawCircle(_cx,_cy,(float) (_r+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (170),(int) (0)),anywheresoftware.b4a.keywords.Common.False,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))));
mostCurrent._imageview1.setBitmap((android.graphics.Bitmap)(_c.CreateBitmap().getObject()));
_c.Release();
// The rings are drawn on the markers' panel, above the radar's black disc and sweep.
// A plain colour first, so the canvas starts on a clear bitmap.
mostCurrent._pnl_cases.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_c = new anywheresoftware.b4a.objects.B4XCanvas();
_c.Initialize(mostCurrent._pnl_cases);
// This canvas spans pnl_cases, which has the radar base's bounds, so its centre is the radar
// centre.
_cx = _c.getTargetRect().getCenterX();
_cy = _c.getTargetRect().getCenterY();
_clr = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (160),(int) (0),(int) (200),(int) (0));
// Rings at r/4, r/2, 3r/4 and r; with a 1000 m range they mark 250, 500, 750 and 1000 m.
for (_i = 1; _i <= 4; _i++) {
_c.DrawCircle(_cx,_cy,(float) (_r*_i/(double)4),_clr,anywheresoftware.b4a.keywords.Common.False,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
 }
_c.DrawLine((float) (_cx-_r),_cy,(float) (_cx+_r),_cy,_clr,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_c.DrawLine(_cx,(float) (_cy-_r),_cx,(float) (_cy+_r),_clr,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
// Invalidate makes the panel show what was drawn before the canvas is released.
_c.Invalidate();
_c.Release();
mostCurrent._label_range.setText(BA.ObjectToCharSequence(mostCurrent._wobbi._display_alert_range(mostCurrent.activityBA)));
// The seekbar follows the range (at create, and after setup changes it).
mostCurrent._b4xseekbar_radar._setvalue(_get_range_per());
return "";
}
/**
 * Fills _range_list with the loaded cases within the alert range of the user, nearest first. No
 * position yet (latitude 0) leaves it empty.
 */
public static String  _range_cases() throws Exception{
anywheresoftware.b4a.gps.LocationWrapper _l2 = null;
com.VelneRel.RadarHK.starter._scan_case _c = null;
int _i = 0;
int _d = 0;
// Re-initialised on each call, so every caller gets a fresh list built from the current location
// and range.
_range_list.Initialize();
if (mostCurrent._starter._me_location.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || mostCurrent._starter._me_location.getLatitude()==0) { 
return "";};
_l2 = new anywheresoftware.b4a.gps.LocationWrapper();
// Every loaded case is measured, from index 0 to total − 1; each distance is truncated to whole
// metres.
for (_i = 0; _i <= mostCurrent._starter._total-1; _i++) {
_l2.Initialize2(mostCurrent._wobbi._cases[_i].lat,mostCurrent._wobbi._cases[_i].lon);
_d = (int) (mostCurrent._starter._me_location.DistanceTo((android.location.Location)(_l2.getObject())));
// Inclusive: a case exactly at the range counts, for example 1000 m with a 1000 m range.
if (_d<=mostCurrent._starter._alert_range) { 
_c = new com.VelneRel.RadarHK.starter._scan_case();
_c.Initialize();
_c.index = _i;
_c.distance = _d;
_range_list.Add((Object)(_c));
 };
 }
// Ascending by distance; display_cases and auto_scan_next number the cases in this order, nearest
// first.
_range_list.SortType("distance",anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * One marker per case in range: a dot and the building name, at the case's bearing, its distance
 * scaled so the alert range meets the radar's edge. Residences red, visited places orange.
 */
public static String  _draw_cases() throws Exception{
com.VelneRel.RadarHK.starter._scan_case _c = null;
com.VelneRel.RadarHK.starter._case_p _cp = null;
anywheresoftware.b4a.gps.LocationWrapper _l2 = null;
float _b = 0f;
float _k = 0f;
int _x = 0;
int _y = 0;
int _i = 0;
int _w = 0;
int _h = 0;
// The old markers go first, so each call replaces the markers instead of adding to them.
_remove_case();
// case_p_list is built in range_list order, so position i in both lists is the same case;
// auto_scan_next relies on that pairing.
_range_cases();
_l2 = new anywheresoftware.b4a.gps.LocationWrapper();
_w = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22));
for (_i = 0; _i <= _range_list.getSize()-1; _i++) {
_c = (com.VelneRel.RadarHK.starter._scan_case)(_range_list.Get(_i));
_l2.Initialize2(mostCurrent._wobbi._cases[_c.index].lat,mostCurrent._wobbi._cases[_c.index].lon);
_b = mostCurrent._starter._me_location.BearingTo((android.location.Location)(_l2.getObject()));
// k is the distance from the centre in pixels: radius × distance / range, with Max(1, …) keeping a
// zero range from dividing by zero. A radius of 150 px, a case at 500 m and a range of 1000 m give
// k = 75.
_k = (float) (mostCurrent._radarprogress1._radius*_c.distance/(double)anywheresoftware.b4a.keywords.Common.Max(1,mostCurrent._starter._alert_range));
// Bearing runs clockwise from north: x grows with sin and y shrinks with cos, since screen y runs
// down. Bearing 90 with k = 75 puts the point 75 px right of centre at the same height.
_x = (int) (mostCurrent._pnl_cases.getWidth()/(double)2+_k*anywheresoftware.b4a.keywords.Common.SinD(_b));
_y = (int) (mostCurrent._pnl_cases.getHeight()/(double)2-_k*anywheresoftware.b4a.keywords.Common.CosD(_b));
_cp = new com.VelneRel.RadarHK.starter._case_p();
_cp.Initialize();
_cp.direction = _direction_text(_b);
_cp.bk = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_xui.CreatePanel(processBA,"").getObject()));
_cp.pt.Initialize(mostCurrent.activityBA,"");
_cp.pt.setColor(_case_color(_c.index));
_cp.title.Initialize(mostCurrent.activityBA,"");
_cp.title.setText(BA.ObjectToCharSequence(mostCurrent._wobbi._cases[_c.index].building));
_cp.title.setTextSize((float) (8));
_cp.title.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The 6 dip dot sits at the top middle of the 70 × 22 dip marker panel, with the building name
// below it at text size 8.
_cp.bk.AddView((android.view.View)(_cp.pt.getObject()),(int) (_w/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)));
_cp.bk.AddView((android.view.View)(_cp.title.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),_w,(int) (_h-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6))));
// Offsets by half the width and 3 dip, so the dot's centre, not the panel corner, lands on (x, y).
mostCurrent._pnl_cases.AddView((android.view.View)(_cp.bk.getObject()),(int) (_x-_w/(double)2),(int) (_y-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),_w,_h);
_case_p_list.Add((Object)(_cp));
 }
// Marks in starter that markers are on screen; remove_case clears it.
mostCurrent._starter._f_draw_cases = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _remove_case() throws Exception{
// Before activity_create assigns a created panel, the wrapper from globals holds no view, so there
// is nothing to remove.
if (mostCurrent._pnl_cases.IsInitialized()) { 
mostCurrent._pnl_cases.RemoveAllViews();};
_case_p_list.Initialize();
mostCurrent._starter._f_draw_cases = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * After the case kinds or the range change: the cases are loaded again and everything drawn anew.
 */
public static String  _clear_redraw_cases() throws Exception{
_load_cases();
_draw_cases();
_display_cases();
_total_summary();
return "";
}
public static String  _display_cases() throws Exception{
com.VelneRel.RadarHK.starter._scan_case _c = null;
int _i = 0;
_range_cases();
// The list is cleared and refilled; each item's value is the case's index into wobbi._cases, and
// the items are numbered from 1 in distance order.
mostCurrent._clv1._clear();
for (_i = 0; _i <= _range_list.getSize()-1; _i++) {
_c = (com.VelneRel.RadarHK.starter._scan_case)(_range_list.Get(_i));
mostCurrent._clv1._addtextitem(BA.NumberToString(_i+1)+". "+_case_text(_c),(Object)(_c.index));
 }
return "";
}
public static String  _total_summary() throws Exception{
com.VelneRel.RadarHK.starter._scan_case _c = null;
int _i = 0;
int _n14 = 0;
int _n28 = 0;
_range_cases();
for (_i = 0; _i <= _range_list.getSize()-1; _i++) {
_c = (com.VelneRel.RadarHK.starter._scan_case)(_range_list.Get(_i));
// Cases below index total14 are residences and the rest are visited buildings, so the case array
// holds the residences first.
if (_c.index<mostCurrent._starter._total14) { 
_n14 = (int) (_n14+1);}
else {
_n28 = (int) (_n28+1);};
 }
// Shows the count in range over the count loaded: 3 residences and 2 visited buildings in range,
// out of 40 + 60, give "5/100".
mostCurrent._label_total.setText(BA.ObjectToCharSequence(BA.NumberToString(_n14+_n28)+"/"+BA.NumberToString(mostCurrent._starter._total14+mostCurrent._starter._total28)));
mostCurrent._label_radar_ct.setText(BA.ObjectToCharSequence("範圍內: 住宅 "+BA.NumberToString(_n14)+"/"+BA.NumberToString(mostCurrent._starter._total14)+" 處, 到訪大廈 "+BA.NumberToString(_n28)+"/"+BA.NumberToString(mostCurrent._starter._total28)+" 處"));
return "";
}
public static String  _display_db_date() throws Exception{
// Read again: a database replaced by the Drive download keeps the old date in the starter.
mostCurrent._wobbi._get_db_date(mostCurrent.activityBA);
mostCurrent._label_info_top.setText(BA.ObjectToCharSequence("數據更新: "+anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._starter._db_datetime)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent._starter._db_datetime)));
return "";
}
public static String  _update_icons() throws Exception{
mostCurrent._label_audio.setText(BA.ObjectToCharSequence(mostCurrent._starter._f_audio ? "聲開" : "靜音"));
mostCurrent._label_audio.setTextColor(mostCurrent._starter._f_audio ? anywheresoftware.b4a.keywords.Common.Colors.Green : anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._label_auto.setText(BA.ObjectToCharSequence(mostCurrent._starter._f_auto ? "自動" : "手動"));
mostCurrent._label_auto.setTextColor(mostCurrent._starter._f_auto ? anywheresoftware.b4a.keywords.Common.Colors.Green : anywheresoftware.b4a.keywords.Common.Colors.Gray);
// Lite shows grey when on and green while the sweep runs; unlike audio and auto, it is not written
// by settingtofile.
mostCurrent._label_lite.setTextColor(_f_lite ? anywheresoftware.b4a.keywords.Common.Colors.Gray : anywheresoftware.b4a.keywords.Common.Colors.Green);
// Manual mode clears the scan text that auto_scan_next left on the label.
if (mostCurrent._starter._f_auto==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._label_radar_type.setText(BA.ObjectToCharSequence(""));};
return "";
}
public static String  _label_audio_click() throws Exception{
// The toggle is shown at once and then saved with the other settings.
mostCurrent._starter._f_audio = anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._f_audio);
_update_icons();
mostCurrent._wobbi._settingtofile(mostCurrent.activityBA);
return "";
}
public static String  _label_auto_click() throws Exception{
mostCurrent._starter._f_auto = anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._f_auto);
// Switching restarts the scan from the first case and redraws the markers, so no dot stays white
// from the last highlight.
mostCurrent._starter._case_pt = (int) (-1);
_scan_ct = (int) (0);
_draw_cases();
_update_icons();
mostCurrent._wobbi._settingtofile(mostCurrent.activityBA);
return "";
}
/**
 * Lite mode stops the sweep animation.
 */
public static String  _label_lite_click() throws Exception{
_f_lite = anywheresoftware.b4a.keywords.Common.Not(_f_lite);
_update_icons();
return "";
}
/**
 * The alert range in metres from the seekbar position, as setup's row 1 maps it: 0 gives 100, 9
 * gives 1000, 50 gives 10000 and 100 gives 33000.
 */
public static String  _b4xseekbar_radar_valuechanged(int _value) throws Exception{
// Worked values: 5 gives 600, 10 gives 1200 and 49 gives 9000, so each band joins the next without
// overlap.
if (_value<10) { 
mostCurrent._starter._alert_range = (int) ((_value*100)+100);
 }else if(_value<50) { 
mostCurrent._starter._alert_range = (int) ((_value*200)-800);
 }else {
mostCurrent._starter._alert_range = (int) ((_value*460)-13000);
 };
// After a range change the scan restarts, the rings and range label are redrawn, the cases are
// reloaded and drawn, and the setting is saved.
mostCurrent._starter._case_pt = (int) (-1);
_draw_bk();
_clear_redraw_cases();
mostCurrent._wobbi._settingtofile(mostCurrent.activityBA);
return "";
}
/**
 * The inverse of the seekbar mapping: 500 gives 4, 1200 gives 10, 9000 gives 49, 10000 gives 50
 * and 33000 gives 100; 28.26… is 13000 / 460.
 */
public static int  _get_range_per() throws Exception{
float _xper = 0f;
if (mostCurrent._starter._alert_range<1000) { 
_xper = (float) (mostCurrent._starter._alert_range/(double)100-1);}
else if (mostCurrent._starter._alert_range<10000) { 
_xper = (float) (mostCurrent._starter._alert_range/(double)200+4);}
else {
_xper = (float) (mostCurrent._starter._alert_range/(double)460+28.26086956521739);};
return (int) (anywheresoftware.b4a.keywords.Common.Round(_xper));
}
/**
 * Every 100 ms: the sweep moves on, and with auto scan on the next case in range is shown every
 * scan_period tenths of a second.
 */
public static String  _timer1_tick() throws Exception{
if (_f_lite==anywheresoftware.b4a.keywords.Common.False) { 
// The sweep steps by 2 per tick and wraps from 98 to 0, so it repeats every 50 ticks, about 5 s.
_sweep = (int) ((_sweep+2)%100);
mostCurrent._radarprogress1._setvalue(_sweep);
 };
// No markers means no scan; this also keeps auto_scan_next from taking a modulus by zero.
if (mostCurrent._starter._f_auto && _case_p_list.getSize()>0) { 
_scan_ct = (int) (_scan_ct+1);
// scan_period counts ticks, so a value of 20 shows the next case every 2 s.
if (_scan_ct>=mostCurrent._starter._scan_period) { 
_scan_ct = (int) (0);
_auto_scan_next();
 };
 };
return "";
}
public static String  _auto_scan_next() throws Exception{
com.VelneRel.RadarHK.starter._scan_case _c = null;
com.VelneRel.RadarHK.starter._case_p _cp = null;
int _n = 0;
_n = _case_p_list.getSize();
// The previous highlight's colour is restored only if the pointer still falls within the current
// lists, which may have shrunk since the last redraw.
if (mostCurrent._starter._case_pt>=0 && mostCurrent._starter._case_pt<_n) { 
_cp = (com.VelneRel.RadarHK.starter._case_p)(_case_p_list.Get(mostCurrent._starter._case_pt));
_c = (com.VelneRel.RadarHK.starter._scan_case)(_range_list.Get(mostCurrent._starter._case_pt));
_cp.pt.setColor(_case_color(_c.index));
 };
// Wraps to the first case after the last one: with 5 markers, pointer 4 goes to 0.
mostCurrent._starter._case_pt = (int) ((mostCurrent._starter._case_pt+1)%_n);
// In Java a negative value stays negative after %, so a pointer below −1 would stay out of range;
// it is reset to 0.
if (mostCurrent._starter._case_pt<0) { 
mostCurrent._starter._case_pt = (int) (0);};
_cp = (com.VelneRel.RadarHK.starter._case_p)(_case_p_list.Get(mostCurrent._starter._case_pt));
_c = (com.VelneRel.RadarHK.starter._scan_case)(_range_list.Get(mostCurrent._starter._case_pt));
_cp.pt.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._label_radar_type.setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._starter._case_pt+1)+"/"+BA.NumberToString(_n)+" "+_case_text(_c)));
if (mostCurrent._starter._f_audio) { 
// The first argument differs by kind, 988 for residences and 784 for visited buildings, so the
// beep tells them apart.
mostCurrent._wobbi._beep_on1(mostCurrent.activityBA,(int) ((_c.index<mostCurrent._starter._total14) ? 988 : 784),(int) (90),(float) (0.4));};
return "";
}
public static int  _case_color(int _index) throws Exception{
// The same split as total_summary: residences red, all others orange (255, 140, 0).
if (_index<mostCurrent._starter._total14) { 
return anywheresoftware.b4a.keywords.Common.Colors.Red;};
return anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (140),(int) (0));
}
public static String  _case_text(com.VelneRel.RadarHK.starter._scan_case _c) throws Exception{
anywheresoftware.b4a.gps.LocationWrapper _l2 = null;
String _dist = "";
String _kind = "";
_l2 = new anywheresoftware.b4a.gps.LocationWrapper();
_l2.Initialize2(mostCurrent._wobbi._cases[_c.index].lat,mostCurrent._wobbi._cases[_c.index].lon);
// Above 999 m the distance is shown in km to 3 decimals, so 1234 m gives 1.234; 850 m stays in
// metres.
_dist = _c.distance>999 ? BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_c.distance/(double)1000,(int) (3)))+"公里" : BA.NumberToString(_c.distance)+"米";
// Visited buildings also show the case's date; residences show only their kind.
_kind = _c.index<mostCurrent._starter._total14 ? "住宅" : "到訪大廈 "+mostCurrent._wobbi._cases[_c.index].date;
return mostCurrent._wobbi._cases[_c.index].region+mostCurrent._wobbi._cases[_c.index].building+" ("+_kind+"), 個案"+mostCurrent._wobbi._cases[_c.index].info+", "+_direction_text(mostCurrent._starter._me_location.BearingTo((android.location.Location)(_l2.getObject())))+"約"+_dist;
}
public static String  _direction_text(float _bearing) throws Exception{
String[] _dirs = new String[]{"北","東北","東","東南","南","西南","西","西北"};
// 382.5 = 360 + 22.5: the 360 keeps bearings down to −180 positive, and the 22.5 centres each 45°
// sector on its point. Bearing −30 gives 352.5, index 7 (north-west); 22 gives 44.5, index 0; 23
// gives 45.5, index 1.
return _dirs[(int) (((_bearing+382.5)%360)/(double)45)];
}
/**
 * Slides the list of cases in range in from the right, or back out.
 */
public static String  _label_more_click() throws Exception{
// A left above 0 means the list is parked off to the right, so it slides to 0 in 300 ms; otherwise
// it slides out to its own width plus 1 dip.
if (mostCurrent._panel3.getLeft()>0) { 
mostCurrent._panel3.SetLayoutAnimated((int) (300),(int) (0),mostCurrent._panel3.getTop(),mostCurrent._panel3.getWidth(),mostCurrent._panel3.getHeight());
 }else {
mostCurrent._panel3.SetLayoutAnimated((int) (300),(int) (mostCurrent._panel3.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),mostCurrent._panel3.getTop(),mostCurrent._panel3.getWidth(),mostCurrent._panel3.getHeight());
 };
return "";
}
public static String  _label_refresh_click() throws Exception{
// Without a network the check is not started, and only a toast is shown.
if (mostCurrent._wobbi._network_connected(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("網絡無法連接, 未能更新數據"),anywheresoftware.b4a.keywords.Common.False);
return "";};
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("正在檢查數據更新..."),anywheresoftware.b4a.keywords.Common.False);
// Marks the check as user-requested and clears the previous download result before
// starter._check_drive_db runs.
mostCurrent._starter._f_manual_download = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._f_get_drive_ok = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._check_drive_db();
return "";
}
public static String  _label1_click() throws Exception{
// Each page opened from main records 1 as the page index to go back to; about's label1_click
// restores it when that page closes.
mostCurrent._starter._page_index_last = (int) (1);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._mymap.getObject()));
return "";
}
public static String  _label4_click() throws Exception{
mostCurrent._starter._page_index_last = (int) (1);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._setup.getObject()));
return "";
}
public static String  _label6_click() throws Exception{
mostCurrent._starter._page_index_last = (int) (1);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._report.getObject()));
return "";
}
public static String  _label5_click() throws Exception{
mostCurrent._starter._page_index_last = (int) (1);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._help.getObject()));
return "";
}
public static String  _label2_click() throws Exception{
mostCurrent._starter._page_index_last = (int) (1);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._about.getObject()));
return "";
}
public static String  _label_visit_click() throws Exception{
mostCurrent._starter._page_index_last = (int) (1);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._visit.getObject()));
return "";
}
/**
 * Asks for the location permission again (after a refusal).
 */
public static String  _label3_click() throws Exception{
_request_location();
return "";
}
/**
 * Exit: closes main as the back key does.
 */
public static String  _label8_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// Fresh wrappers for each new instance, created before activity_create loads the layout into them.
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._radarprogress1 = new radarprogress();
mostCurrent._clv1 = new b4a.example3.customlistview();
mostCurrent._b4xseekbar_radar = new b4xseekbar();
mostCurrent._panel3 = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._panel4 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel5 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnl_cases = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._label_me = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_range = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_total = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_radar_ct = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_radar_type = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_info_top = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_audio = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_auto = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label_lite = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
// Created once per process through initializeProcessGlobals, so the timer and both lists outlive
// single instances of the activity.
_timer1 = new anywheresoftware.b4a.objects.Timer();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_range_list = new anywheresoftware.b4a.objects.collections.List();
_case_p_list = new anywheresoftware.b4a.objects.collections.List();
_sweep = 0;
_scan_ct = 0;
_f_lite = false;
return "";
}
}
