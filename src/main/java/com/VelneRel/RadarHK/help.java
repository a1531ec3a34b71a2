/*
 * Runs an Android help screen that shows documentation pages in a WebView, shows a text file from
 * the app's assets when the web view or network is unavailable, and keeps a bottom banner ad with
 * a second banner as backup. The Android lifecycle callbacks forward into a static processBA, and
 * the static event subs below act on whichever instance mostCurrent points to. Creation has two
 * phases: onCreate installs an empty layout and polls until it has a width, then afterFirstLayout
 * raises globals, activity_create and activity_resume in that order. A one-second timer drives
 * three shared countdowns, _ad_ct, _ad_delay and _url_ct, which schedule banner reloads, pause
 * them after ad interaction and stop slow page loads.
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

public class help extends Activity implements B4AActivity{
	/**
	 * The instance that currently receives events. It is set in onCreate and onResume and cleared
	 * in onPause when dontPause is false. Every static sub below reaches views through it, and the
	 * posted runnables compare against it so that work queued for an older or paused instance is
	 * dropped.
	 */
	public static help mostCurrent;
	/**
	 * Reset to false by each onCreate and set true once by WaitForLayout, so any extra posts of
	 * the polling runnable return at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in this process; it is passed as the firsttime
	 * argument and cleared right after. The SHELL event is raised only while it is still true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Static, so it outlives activity instances: onCreate builds it only when it is still null,
	 * and later instances reuse it.
	 */
	public static BA processBA;
	/**
	 * Stays null until afterFirstLayout runs; onResume uses that null to tell first creation apart
	 * from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	/**
	 * Both constants are read in onCreate, where the title is removed and the full-screen flag is
	 * set before setContentView.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is a different, still-live instance, so only one help screen stays open.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and processBA
     * unpaused.
     */
    public static boolean dontPause;
    /**
     * Filled lazily on the first key event, so subExists is asked only once per instance; null
     * means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created once per process in _process_globals and started in activity_create with a 1000 ms
 * interval; each tick runs _help_timer_tick, so every counter below counts seconds.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * Ticks left before the next banner request. Set to 3 at create, 75 after an ad is received, 50
 * when the backup banner is shown, and 75 or 55 after each request; 0 means idle.
 */
public static int _ad_ct = 0;
/**
 * Pause in ticks after ad interaction: 70 after the ad screen opens, 35 after a backup banner
 * click. While it is above 0, _ad_ct is not counted down and received ads are ignored.
 */
public static int _ad_delay = 0;
/**
 * Page-load timeout in ticks: 17 for asset documents, 31 for blog pages. 0 means no load is
 * pending; _webview1_pagefinished clears it.
 */
public static int _url_ct = 0;
/**
 * True once a web page finished loading, false after the text fallback is built. While false and
 * the scroll view exists, the banner layout code also resizes the scroll view.
 */
public static boolean _f_view_online = false;
/**
 * True only after a banner is received with no delay pending; it decides whether layouts reserve
 * room for the banner at the bottom.
 */
public static boolean _f_bannerad_ok = false;
/**
 * Whole text of the assets help file, filled by _loadtext and shown by SetText.
 */
public static String _txt = "";
public anywheresoftware.b4a.objects.WebViewWrapper _webview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _adview1 = null;
public tappx _tappx1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel_tappx = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scvtext = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltext = null;
public anywheresoftware.b4a.objects.StringUtils _strutil = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _label3 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _label4 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _progressbar1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel3 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _label2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label7 = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Other modules this page reads: _starter holds values shared across pages such as _f_webview_ok,
 * _page_index and _consent, and _wobbi supplies the network check and asset URLs.
 */
public main _main = null;
public about _about = null;
public mymap _mymap = null;
public report _report = null;
public setup _setup = null;
public visit _visit = null;
public starter _starter = null;
public tracker _tracker = null;
public wobbi _wobbi = null;
public httputils2service _httputils2service = null;
public com.VelneRel.RadarHK.xuiviewsutils _xuiviewsutils = null;

	/**
	 * Runs main's initializeProcessGlobals by reflection, so process globals are set up through
	 * the main class; any failure is rethrown unchecked. afterFirstLayout calls it on every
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
        // Set first, so that WaitForLayout and afterFirstLayout, which check mostCurrent, treat
        // this instance as the live one.
        mostCurrent = this;
        // Only the first instance in the process builds processBA and records the display density
        // as the device scale.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.VelneRel.RadarHK", "com.VelneRel.RadarHK.help");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (help).");
				p.finish();
			}
		}
		// processBA stays marked paused until afterFirstLayout or ResumeMessage clears the flag.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView below; Android rejects
		// requestFeature once content has been added.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		
        // Drops the link to the previous activity BA, so nothing reaches it before
        // afterFirstLayout publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is posted here, 5 ms later, only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, then runs afterFirstLayout once.
	 * It stops early if that already happened or no instance is current, for example after onPause
	 * cleared mostCurrent.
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
			// Copies the first measured size into the layout params, so the root layout keeps that
			// pixel size from then on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second phase of creation. The order matters: activityBA and the activity wrapper must exist
	 * before globals and activity_create run, because those subs build views on _activity. An
	 * instance that is no longer current does nothing.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.VelneRel.RadarHK", "com.VelneRel.RadarHK.help");
        
        // Published as a weak reference, so the shared process BA does not keep this activity
        // alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode only: SHELL is raised on the first creation, then CREATE with the runtime
        // objects, after which the activity wrapper is set up again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.VelneRel.RadarHK.help", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must run before activity_create, because _globals creates the view wrapper
        // objects that LoadLayout and the create sub then use.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (help) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have paused or replaced this instance; in that case the resume step
		// is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (help) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and up, invalidateOptionsMenu is called by reflection so the options menu is
        // rebuilt with any items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Lazily creates the list and keeps duplicates; the items turn into menu entries only in
	 * onCreateOptionsMenu.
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
            // The action bar home button is enabled only when a handler for it exists; reflection
            // keeps this from failing on devices without an ActionBar.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over the menu. With no items, returning false tells Android
        // not to show a menu.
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
                    // Only items flagged addToBar are placed in the action bar.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with BA.cul, so a click raises "<name>_click" whatever
			// case the item was given.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button is reported as activity_actionbarhomeclick; every other item goes to the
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
    // The hook's result is ignored and the menu is always shown.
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
       // The event is raised only when a matching sub exists, so pages without one pay no event
       // cost.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		/**
		 * Raised from the UI thread with the item title as sender; returning true marks the click
		 * as handled.
		 */
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Passed as the caller when _tappx1 is initialized in activity_create.
     */
    public static Class<?> getObject() {
		return help.class;
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so a later getIntent returns the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout has run there is no activity wrapper, so nothing is raised.
        if (_activity == null)
            return;
        // An older instance pausing after a newer one became current is ignored.
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // UserClosed is the activity's isFinishing value, for example true after finish() on back
        // and false when another app covers the screen.
        if (!dontPause) {
            BA.LogInfo("** Activity (help) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        else {
            BA.LogInfo("** Activity (help) Pause event (activity is not paused). **");
            if (mostCurrent != null)
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // Only a real pause marks processBA paused and clears mostCurrent, which makes pending
        // ResumeMessage and WaitForLayout runs do nothing.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A paused but unfinished instance is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	 @Override
     public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook returning true consumes the key before any event is raised.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and up the back key is handled from a posted runnable and consumed at
            // once, so activity_keypress runs after onKeyDown returns. Other keys are handled
            // inline and reach the default handling only when the sub returns false.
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
         * A null or true result consumes the key. A false result for back finishes the activity;
         * for any other key it returns false. When run from the handler, this return value is
         * discarded.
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
		// Same pattern as onKeyDown, without the back-key special case: a null or true result from
		// activity_keyup consumes the key.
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
	public void onResume() {
		super.onResume();
        // The resume event is posted rather than raised here, so it runs after onResume has
        // returned.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds its activity weakly and does nothing if a different instance has become current, or
     * none is, by the time it runs. mostCurrent is checked again just before the event is raised.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			help mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (help) Resume **");
	    	if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA gets the full result first; the hook then receives only the request and result
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
        
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals below.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission becomes its own activity_permissionresult event with its name and
        // whether the result equals 0, PackageManager.PERMISSION_GRANTED; the code expects both
        // arrays to have the same length.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Starts the create state machine with a null parent. The parent fields it reads are all static,
 * and Java resolves static access through a null reference without throwing.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine for the create sub: state 0 runs until Sleep(0) and returns, resume is then called
 * again with state 11, and the following states check the web view, pick a banner height and
 * finally set up the ads, the default document and the timer. State -1 ends it.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(help parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
help parent;
boolean _firsttime;
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
int _iheight = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("41507329","help: Start create",0);
// Immersive mode is applied before measuring, so the real screen size below covers the area the
// system bars would use.
_windowfocuschanged();
// The activity bounds are stretched to the full physical display; for example a display reporting
// 1080 by 2340 gives setRight(1080) and setBottom(2340).
_lv = _getrealsize();
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(parent.mostCurrent._activity.getObject())));
_jo.RunMethod("setBottom",new Object[]{(Object)(_lv.Height)});
_jo.RunMethod("setRight",new Object[]{(Object)(_lv.Width)});
parent.mostCurrent._activity.setHeight(_lv.Height);
parent.mostCurrent._activity.setWidth(_lv.Width);
// The layout file fills the view fields such as _webview1, _panel1 and the labels.
parent.mostCurrent._activity.LoadLayout("help",parent.mostCurrent.activityBA);
// Sleep(0) gives up control until queued messages have run; resume comes back with state 11.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,0);
this.state = 11;
return;
case 11:
this.state = 1;
// Whether the layout produced a working web view is stored in the starter module, where the label
// click subs read it.
parent.mostCurrent._starter._f_webview_ok = parent.mostCurrent._webview1.IsInitialized();
if (true) break;

case 1:
this.state = 4;
if (parent.mostCurrent._starter._f_webview_ok==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("系統瀏覽器無效"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 4:
this.state = 5;
;
_iheight = (int) (0);
if (true) break;

case 5:
this.state = 10;
// Screens above 6.5 in the approximate screen size get a 90 dip banner, others 50 dip; at density
// 2, 50 dip gives 100 px.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(parent.mostCurrent.activityBA).getApproximateScreenSize()>6.5) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
_iheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 if (true) break;

case 9:
this.state = 10;
_iheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 if (true) break;

case 10:
this.state = -1;
;
// The event prefix AdView1 routes banner callbacks to the _adview1_* subs below.
parent.mostCurrent._adview1.Initialize2(parent.mostCurrent.activityBA,"AdView1","ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",parent.mostCurrent._adview1.SIZE_SMART_BANNER);
// Pinned to the bottom at full width; with 100%y of 2000 px and a 100 px banner, the top is 1900.
parent.mostCurrent._activity.AddView((android.view.View)(parent.mostCurrent._adview1.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),parent.mostCurrent.activityBA)-_iheight),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA),_iheight);
parent.mostCurrent._adview1.setTag((Object)(""));
parent.mostCurrent._adview1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The banner stays hidden until an ad arrives. _ad_ct of 3 makes the third timer tick (3, 2, 1, 0)
// send the first request.
parent.mostCurrent._adview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._ad_ct = (int) (3);
anywheresoftware.b4a.keywords.Common.LogImpl("41507368","Ad banner width: "+BA.NumberToString(parent.mostCurrent._adview1.getHeight()),0);
// With the flag false, _auto_adview_adj hides the banner and gives panel1 the full height below
// its top.
parent._f_bannerad_ok = anywheresoftware.b4a.keywords.Common.False;
_auto_adview_adj();
// The Tappx prefix routes backup-banner events to _tappx_bannerevent; its view fills a hidden
// panel of the same height, also aligned to the bottom.
parent.mostCurrent._tappx1._initialize(processBA,parent.getObject(),"Tappx");
parent.mostCurrent._tappx1._init_tappx_banner();
parent.mostCurrent._panel_tappx.setHeight(_iheight);
parent.mostCurrent._panel_tappx.setTop((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),parent.mostCurrent.activityBA)-parent.mostCurrent._panel_tappx.getHeight()));
parent.mostCurrent._panel_tappx.AddView((android.view.View)(parent.mostCurrent._tappx1._bannerview.getObject()),(int) (0),(int) (0),parent.mostCurrent._panel_tappx.getWidth(),parent.mostCurrent._panel_tappx.getHeight());
parent.mostCurrent._panel_tappx.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Opens the default document exactly as tapping label4 would, or the text fallback when that is
// not possible.
_label4_click();
// The help_timer prefix makes each one-second tick run _help_timer_tick.
_timer1.Initialize(processBA,"help_timer",(long) (1000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("41507384","help page to create",0);
if (true) break;

            }
        }
    }
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The banner is paused on every pause; the backup banner is closed only when the user is leaving
// the page.
if (mostCurrent._adview1.IsInitialized()) { 
mostCurrent._adview1.Pause();};
if (_userclosed==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._tappx1.IsInitialized()) { 
mostCurrent._tappx1._close_tappx_banner();
mostCurrent._panel_tappx.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("42097153","help page to resume",0);
// Marks this page as current in the starter module; _label1_click puts back _page_index_last when
// leaving.
mostCurrent._starter._page_index = (int) (5);
if (mostCurrent._adview1.IsInitialized()) { 
mostCurrent._adview1.Resume();
_auto_adview_adj();
 };
return "";
}
public static String  _adview1_adscreendismissed() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("41703937","Help page BannerAd AdScreenDismissed",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("感謝支持!"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * The banner flag is cleared and the layout gives the banner's space back to panel1, then the
 * backup banner is asked to load.
 */
public static String  _adview1_failedtoreceivead(String _error) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("41769473","Help page BannerAd FailedToReceiveAd : "+_error,0);
_f_bannerad_ok = anywheresoftware.b4a.keywords.Common.False;
_auto_adview_adj();
mostCurrent._tappx1._load_banner();
return "";
}
public static String  _adview1_presentscreen() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("41835009","Help page BannerAd PresentScreen",0);
// Pauses banner reloads for 70 ticks while the ad screen is open, and hides and disables the
// banner in the meantime.
_ad_delay = (int) (70);
mostCurrent._adview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._adview1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_f_bannerad_ok = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _adview1_receivead() throws Exception{
// Ads that arrive while _ad_delay is counting are ignored entirely.
if (_ad_delay==0) { 
if (mostCurrent._panel_tappx.getVisible()) { 
mostCurrent._tappx1._close_tappx_banner();
mostCurrent._panel_tappx.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_f_bannerad_ok = anywheresoftware.b4a.keywords.Common.True;
_ad_ct = (int) (75);
anywheresoftware.b4a.keywords.Common.LogImpl("41900553","Help page BannerAd Received: "+BA.ObjectToString(mostCurrent._adview1.getVisible()),0);
mostCurrent._adview1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._adview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
// panel1 ends 2 dip above the banner; with activity height 2000, panel1 top 300, banner 100 and 2
// dip of 4 px, it gets 1596 px.
mostCurrent._panel1.setHeight((int) (mostCurrent._activity.getHeight()-mostCurrent._panel1.getTop()-mostCurrent._adview1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
mostCurrent._webview1.setHeight(mostCurrent._panel1.getHeight());
// In text mode the scroll view is shrunk to clear the banner, and the docs.html page is then
// requested through _label3_click.
if (_f_view_online==anywheresoftware.b4a.keywords.Common.False && mostCurrent._scvtext.IsInitialized()) { 
mostCurrent._scvtext.setHeight((int) (mostCurrent._activity.getHeight()-mostCurrent._panel2.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))-mostCurrent._adview1.getHeight()));
_label3_click();
 };
mostCurrent._adview1.BringToFront();
 };
return "";
}
/**
 * Shared layout step for the banner. With a banner, panel1 height is activity height minus panel1
 * top, the banner and 2 dip; without, it is activity height minus panel1 top. The web view always
 * matches panel1.
 */
public static String  _auto_adview_adj() throws Exception{
if (_f_bannerad_ok) { 
mostCurrent._adview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.setHeight((int) (mostCurrent._activity.getHeight()-mostCurrent._panel1.getTop()-mostCurrent._adview1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
mostCurrent._webview1.setHeight(mostCurrent._panel1.getHeight());
if (_f_view_online==anywheresoftware.b4a.keywords.Common.False && mostCurrent._scvtext.IsInitialized()) { 
mostCurrent._scvtext.setHeight((int) (mostCurrent._activity.getHeight()-mostCurrent._panel2.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))-mostCurrent._adview1.getHeight()));
 };
mostCurrent._adview1.BringToFront();
 }else {
mostCurrent._adview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setHeight((int) (mostCurrent._activity.getHeight()-mostCurrent._panel1.getTop()));
mostCurrent._webview1.setHeight(mostCurrent._panel1.getHeight());
 };
return "";
}
/**
 * Returns the screen size in pixels plus a scale factor. On API 17 and up it asks the default
 * Display for getRealSize through reflection; any failure is logged and leaves Width and Height at
 * their default 0. Older versions use 100%x and 100%y.
 */
public static anywheresoftware.b4a.keywords.LayoutValues  _getrealsize() throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _res = null;
anywheresoftware.b4a.phone.Phone _phone1 = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _point = null;
_res = new anywheresoftware.b4a.keywords.LayoutValues();
_phone1 = new anywheresoftware.b4a.phone.Phone();
if (_phone1.getSdkVersion()>=17) { 
try {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(processBA);
_jo = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.RunMethodJO("getSystemService",new Object[]{(Object)("window")}).RunMethod("getDefaultDisplay",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_point = new anywheresoftware.b4j.object.JavaObject();
_point.InitializeNewInstance("android.graphics.Point",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_jo.RunMethod("getRealSize",new Object[]{(Object)(_point.getObject())});
_res.Width = (int) (BA.ObjectToNumber(_point.GetField("x")));
_res.Height = (int) (BA.ObjectToNumber(_point.GetField("y")));
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
anywheresoftware.b4a.keywords.Common.LogImpl("41441807",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 }else {
_res.Width = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
_res.Height = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 };
// Scale is pixels per dip, for example DipToCurrent(100) of 200 at density 2 gives 2.0.
_res.Scale = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))/(double)100);
return _res;
}
/**
 * Runs on every creation through initializeGlobals: new, empty wrapper objects for all view fields
 * and all counters and flags reset, so nothing carries over from a previous instance.
 */
public static String  _globals() throws Exception{
mostCurrent._webview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._adview1 = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._tappx1 = new tappx();
mostCurrent._panel_tappx = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._scvtext = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._txt = "";
mostCurrent._lbltext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._strutil = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._label3 = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._progressbar1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._panel3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._panel4 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label6 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label7 = new anywheresoftware.b4a.objects.LabelWrapper();
_ad_ct = (int) (0);
_ad_delay = (int) (0);
_url_ct = (int) (0);
_f_view_online = anywheresoftware.b4a.keywords.Common.False;
_f_bannerad_ok = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Opens the URL in an external app through an ACTION_VIEW intent; with no network, or if starting
 * the activity throws, a toast is shown instead.
 */
public static String  _go_visit_web(String _url) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
if (mostCurrent._wobbi._network_connected(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("抱歉, 網絡無法連接, 目前無法開啟瀏覽器查詢"),anywheresoftware.b4a.keywords.Common.True);
 }else {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW",_url);
try {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("抱歉, 目前無法開啟瀏覽器查詢"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}

/**
 * Event target for the text label, which _load_view creates with the help_file prefix; clicks do
 * nothing.
 */
public static String  _help_file_click() throws Exception{
return "";
}
public static String  _help_timer_tick() throws Exception{
// While a delay is counting, banner reloads wait; the tick that brings _ad_delay to 0 sets _ad_ct
// to 1, so the next tick sends a request.
if (_ad_delay>0) { 
_ad_delay = (int) (_ad_delay-1);
if (_ad_delay==0) { 
_ad_ct = (int) (1);};
 }else {
if (_ad_ct>0 && mostCurrent._adview1.IsInitialized()) { 
_ad_ct = (int) (_ad_ct-1);
// When the countdown reaches 0 the backup banner is closed and a new request is sent. The next
// wait is 75 ticks if the banner is visible at that moment, otherwise 55; the new ad cannot have
// arrived yet.
if (_ad_ct==0) { 
if (mostCurrent._tappx1._isbannerinit) { 
mostCurrent._tappx1._close_tappx_banner();};
_loadad();
if (mostCurrent._adview1.getVisible()) { 
_ad_ct = (int) (75);
 }else {
_ad_ct = (int) (55);
 };
 };
 };
 };
// loading timeout for online documents
if (_url_ct>0) { 
_url_ct = (int) (_url_ct-1);
// On timeout the load is stopped. label3's tag records the last document chosen: 0 for docs.html,
// 1 for label2, -1 for label4. Only docs.html falls back to the text view; the others show a toast
// only.
if (_url_ct==0) { 
mostCurrent._webview1.StopLoading();
if (0.0==BA.ObjectToNumber(mostCurrent._label3.getTag())) { 
_load_view();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("系統網絡無效或太慢, 未能打開在線文件, 僅可使用文本格式簡述文件"),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("系統網絡無效或太慢, 未能打開在線文件, 請檢查網絡狀況後, 再次嘗試"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
 };
return "";
}
/**
 * Puts back the page index stored before this page and closes the activity.
 */
public static String  _label1_click() throws Exception{
mostCurrent._starter._page_index = mostCurrent._starter._page_index_last;
mostCurrent._activity.Finish();
return "";
}
/**
 * Highlights label2, dims the other five labels and records tag 1. It loads docs_info_last.html
 * only when the starter reports a working web view and the network is connected, otherwise it
 * shows the text fallback.
 */
public static String  _label2_click() throws Exception{
mostCurrent._label7.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label5.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label6.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0x5f),(int) (0x9e),(int) (0xa0)));
mostCurrent._label3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label3.setTag((Object)(1));
if (mostCurrent._starter._f_webview_ok && mostCurrent._wobbi._network_connected(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webview1.LoadUrl(mostCurrent._wobbi._webviewassetfile(mostCurrent.activityBA,"docs_info_last.html"));
// 17 ticks, about 17 seconds, before _help_timer_tick gives up on the page.
_url_ct = (int) (17);
if (mostCurrent._scvtext.IsInitialized()) { 
mostCurrent._scvtext.setVisible(anywheresoftware.b4a.keywords.Common.False);};
 }else {
_load_view();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("系統網絡無效或太慢, 未能打開在線文件, 僅可使用文本格式簡述文件"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Same flow as _label2_click, with docs.html and tag 0; a timeout on this page is the one case
 * that switches to the text view.
 */
public static String  _label3_click() throws Exception{
mostCurrent._label7.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label5.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label6.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0x5f),(int) (0x9e),(int) (0xa0)));
mostCurrent._label4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label3.setTag((Object)(0));
if (mostCurrent._starter._f_webview_ok && mostCurrent._wobbi._network_connected(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webview1.LoadUrl(mostCurrent._wobbi._webviewassetfile(mostCurrent.activityBA,"docs.html"));
_url_ct = (int) (17);
if (mostCurrent._scvtext.IsInitialized()) { 
mostCurrent._scvtext.setVisible(anywheresoftware.b4a.keywords.Common.False);};
 }else {
_load_view();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("系統瀏覽器或網絡無效, 未能打開在線文件, 僅可使用文本格式簡述文件"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Same flow with docs_info.html and tag -1; this is also the document opened when the page is
 * created.
 */
public static String  _label4_click() throws Exception{
mostCurrent._label7.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label5.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label6.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0x5f),(int) (0x9e),(int) (0xa0)));
mostCurrent._label3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label3.setTag((Object)(-1));
if (mostCurrent._starter._f_webview_ok && mostCurrent._wobbi._network_connected(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webview1.LoadUrl(mostCurrent._wobbi._webviewassetfile(mostCurrent.activityBA,"docs_info.html"));
_url_ct = (int) (17);
if (mostCurrent._scvtext.IsInitialized()) { 
mostCurrent._scvtext.setVisible(anywheresoftware.b4a.keywords.Common.False);};
 }else {
_load_view();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("系統網絡無效或太慢, 未能打開在線文件, 僅可使用文本格式簡述文件"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Each blog label passes its own index so that _open_blog_web highlights it; label7's long click
 * opens a single post but highlights the same label.
 */
public static String  _label5_click() throws Exception{
_open_blog_web("https://radar-blog.example/search/label/%5B%E6%B8%AF%E6%83%85%E9%9B%B7%E9%81%94%5D",(int) (0));
return "";
}
public static String  _label6_click() throws Exception{
_open_blog_web("https://radar-blog.example/search/label/%E6%B8%AF%E6%83%85%E9%9B%B7%E9%81%94%E7%AF%84%E4%BE%8B",(int) (1));
return "";
}
public static String  _label7_click() throws Exception{
_open_blog_web("https://radar-blog.example/search/label/%E6%B8%AF%E6%83%85%E9%9B%B7%E9%81%94%E7%9B%B8%E9%97%9C%E8%A8%8E%E8%AB%96%E5%8D%80",(int) (2));
return "";
}
public static String  _label7_longclick() throws Exception{
_open_blog_web("https://radar-blog.example/2021/02/blog-post_8.html",(int) (2));
return "";
}
/**
 * Builds the text-only fallback below panel2, panel3 and panel4 plus 2 dip. With the banner shown,
 * its height and 1 more dip are also taken off the bottom. The ScrollView and label are created
 * again on every call, and the previous ScrollView is removed.
 */
public static String  _load_view() throws Exception{
// Any previous scroll view is removed first, so repeated calls do not stack views.
if (mostCurrent._scvtext.IsInitialized()) { 
mostCurrent._scvtext.RemoveView();};
// The inner height of 100 is only a starting value; SetText later resizes it to the measured text.
mostCurrent._scvtext.Initialize(mostCurrent.activityBA,(int) (100));
if (_f_bannerad_ok) { 
// Worked example: 100%y of 2000 px, panels of 150, 100 and 100 px and 2 dip of 4 px give top 354
// and height 1646; with a 100 px banner and 1 dip of 2 px the height becomes 1544.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scvtext.getObject()),(int) (0),(int) (mostCurrent._panel2.getHeight()+mostCurrent._panel3.getHeight()+mostCurrent._panel4.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel2.getHeight()-mostCurrent._panel3.getHeight()-mostCurrent._panel4.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))-mostCurrent._adview1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
 }else {
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scvtext.getObject()),(int) (0),(int) (mostCurrent._panel2.getHeight()+mostCurrent._panel3.getHeight()+mostCurrent._panel4.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._panel2.getHeight()-mostCurrent._panel3.getHeight()-mostCurrent._panel4.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
 };
mostCurrent._lbltext.Initialize(mostCurrent.activityBA,"help_file");
mostCurrent._scvtext.getPanel().AddView((android.view.View)(mostCurrent._lbltext.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._lbltext.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (250),(int) (250),(int) (210)));
mostCurrent._lbltext.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The file must be read before SetText measures _txt.
_loadtext();
_settext();
_f_view_online = anywheresoftware.b4a.keywords.Common.False;
// panel1, which holds the web view, is hidden while the text view is shown; _webview1_pagefinished
// shows it again.
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._scvtext.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _loadad() throws Exception{
anywheresoftware.b4a.admobwrapper.AdViewWrapper.AdRequestBuilderWrapper _ad1 = null;
_ad1 = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.AdRequestBuilderWrapper();
_ad1.Initialize();
// Consent only matters for users in the EEA or of unknown location: non-personalized consent adds
// that option to the request, and unknown consent returns without requesting an ad. All other
// users get a plain request.
if (mostCurrent._starter._consent.getIsRequestLocationInEeaOrUnknown()) { 
if (mostCurrent._starter._consent.getConsentState().equals(mostCurrent._starter._consent.STATE_NON_PERSONALIZED)) { 
_ad1.NonPersonalizedAds();
 }else if(mostCurrent._starter._consent.getConsentState().equals(mostCurrent._starter._consent.STATE_UNKNOWN)) { 
if (true) return "";
 };
 };
mostCurrent._adview1.LoadAdWithBuilder(_ad1);
return "";
}
public static String  _loadtext() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
// The whole assets file is decoded as BIG5 and read in one call, then the reader is closed.
_tr.Initialize2((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"help_ch.txt").getObject()),"BIG5");
mostCurrent._txt = _tr.ReadAll();
_tr.Close();
return "";
}
/**
 * With no network only a toast is shown. Otherwise the page loads into the in-app web view with a
 * 31-tick timeout, the document labels are dimmed and the blog label chosen by _type is shown in
 * blue.
 */
public static String  _open_blog_web(String _url,int _type) throws Exception{
if (mostCurrent._wobbi._network_connected(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("抱歉, 網絡無法連接, 目前無法開啟瀏覽器查詢"),anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._webview1.LoadUrl(_url);
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_url_ct = (int) (31);
mostCurrent._label3.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label4.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
switch (BA.switchObjectToInt(_type,(int) (0),(int) (1),(int) (2))) {
case 0: {
mostCurrent._label5.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._label6.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label7.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
 break; }
case 1: {
mostCurrent._label6.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._label5.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label7.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
 break; }
case 2: {
mostCurrent._label7.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._label5.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
mostCurrent._label6.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0xff,(int) (0xa9),(int) (0xa9),(int) (0xa9)));
 break; }
}
;
 };
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process, so the one timer is shared by every instance of the page.
_timer1 = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static void  _settext() throws Exception{
ResumableSub_SetText rsub = new ResumableSub_SetText(null);
rsub.resume(processBA, null);
}
/**
 * Puts _txt into the label, measures the wrapped text height and sets both the scroll panel and
 * the label to it, then scrolls to the top. For a measured height of 3200 px, both become 3200 px
 * tall and the scroll view scrolls across them.
 */
public static class ResumableSub_SetText extends BA.ResumableSub {
public ResumableSub_SetText(help parent) {
this.parent = parent;
}
help parent;
float _ht = 0f;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_ht = (float) (0);
parent.mostCurrent._lbltext.setText(BA.ObjectToCharSequence(parent.mostCurrent._txt));
_ht = (float) (parent.mostCurrent._strutil.MeasureMultilineTextHeight((android.widget.TextView)(parent.mostCurrent._lbltext.getObject()),BA.ObjectToCharSequence(parent.mostCurrent._txt)));
parent.mostCurrent._scvtext.getPanel().setHeight((int) (_ht));
parent.mostCurrent._lbltext.setHeight((int) (_ht));
parent.mostCurrent._scvtext.setScrollPosition((int) (0));
// A Sleep(0) yields once; the machine then resumes in state 1 and ends.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,0);
this.state = 1;
return;
case 1:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static String  _tappx_bannerevent(String _action) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("41572865","help page: "+_action,0);
// Backup-banner events are ignored while an ad delay is running.
if (_ad_delay<=0) { 
// A ready backup banner is used once: the ready flag is cleared, its view is added again in front,
// the main banner is hidden and disabled, and the next main-banner request comes in 50 ticks.
if (mostCurrent._tappx1._isbannerready) { 
anywheresoftware.b4a.keywords.Common.LogImpl("41572871","Admob disable, now display Tappx Ad as backup",0);
mostCurrent._tappx1._isbannerready = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._panel_tappx.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel_tappx.RemoveAllViews();
mostCurrent._panel_tappx.AddView((android.view.View)(mostCurrent._tappx1._bannerview.getObject()),(int) (0),(int) (0),mostCurrent._panel_tappx.getWidth(),mostCurrent._panel_tappx.getHeight());
mostCurrent._panel_tappx.BringToFront();
mostCurrent._adview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._adview1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_ad_ct = (int) (50);
// The main banner's height reserves the space, because panel_tappx was given the same height in
// activity_create.
mostCurrent._panel1.setHeight((int) (mostCurrent._activity.getHeight()-mostCurrent._panel1.getTop()-mostCurrent._adview1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
mostCurrent._webview1.setHeight(mostCurrent._panel1.getHeight());
if (_f_view_online==anywheresoftware.b4a.keywords.Common.False && mostCurrent._scvtext.IsInitialized()) { 
mostCurrent._scvtext.setHeight((int) (mostCurrent._activity.getHeight()-mostCurrent._panel2.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))-mostCurrent._adview1.getHeight()));
_label3_click();
 };
 }else if((_action).equals("onBannerClicked")) { 
_ad_delay = (int) (35);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("41572899","Admob disable, and Tappx Ad also do not work",0);
 };
 };
return "";
}
/**
 * A finished page shows panel1, hides the progress bar and clears the timeout, so the timer no
 * longer stops the load.
 */
public static String  _webview1_pagefinished(String _url) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("42752513","Load help file online: "+_url,0);
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_url_ct = (int) (0);
_f_view_online = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Applies the system UI flags to the activity's view through reflection; any failure is only
 * stored as the last exception.
 */
public static String  _windowfocuschanged() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
try {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(mostCurrent._activity.getObject())));
// immersive sticky full-screen system UI flags
_jo.RunMethod("setSystemUiVisibility",new Object[]{(Object)(5894)});
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
 };
return "";
}
}
