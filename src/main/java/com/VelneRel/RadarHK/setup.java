/*
 * Runs a full-screen settings screen. The lifecycle methods pass Android callbacks into the BA
 * event runtime, and the event subs build a scrollable list of nine setting rows. Those rows read
 * and write fields of the starter module. Creation waits for the first layout pass, then raises
 * globals, activity_create and activity_resume in that order: activity_create builds the rows and
 * activity_resume copies the stored starter values into the switches and seekbars. A row's list
 * position equals the integer tag given to its controls, and the value-changed handlers use that
 * tag to pick the starter field to update and the label to rewrite. Changes are recorded in static
 * flags that label1_click reads when the screen closes, to save settings, refresh the previous
 * page and start or stop location updates.
 */
package com.VelneRel.RadarHK;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.ref.WeakReference;

public class setup extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. Every static event sub reaches the views through it, so those subs
	 * need a live, fully created instance.
	 */
	public static setup mostCurrent;
	/**
	 * True once WaitForLayout has seen a non-zero width and handed over to afterFirstLayout; it
	 * stops further polling runs.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time argument and cleared right after that event, so
	 * only the first creation in the process sees true.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing. A later onCreate finishes that
     * instance if it is still alive, and onDestroy clears the handle.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the runtime marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Process-wide runtime object created by the first onCreate and reused by later instances; it
     * dispatches the named events and hooks.
     */
    public static BA processBA;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static B4XViewWrapper.XUI _xui = null;
	/**
	 * Bit set of the selected case lists, taken on resume: 1 for the f_scan_14 switch and 2 for
	 * f_scan_28, so both on gives 3. label1_click recomputes it to see whether the selection
	 * changed.
	 */
	public static int _cas_sel = 0;
	/**
	 * Set by the range, period and movement-distance slider rows; on the main page it makes
	 * label1_click redraw the background and the summary.
	 */
	public static boolean _f_range_change = false;
	/**
	 * Set by any switch or slider change; label1_click then writes the settings to file.
	 */
	public static boolean _f_setting_change = false;
	/**
	 * Set when the system-location switch flips between on and off; label1_click then starts
	 * location updates, or turns them off, for the page being returned to.
	 */
	public static boolean _f_loc_change = false;
	public b4a.example3.customlistview _clv1 = null;
	/**
	 * Each LoadLayout of a row layout rebinds these row fields, so once the list is built they
	 * point at the controls of the last row of each kind. For that reason the handlers rely on
	 * Sender and tags.
	 */
	public anywheresoftware.b4a.objects.LabelWrapper _setup1_title = null;
	public b4xswitch _setup1_b4xswitch1 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _setup2_title = null;
	public anywheresoftware.b4a.objects.LabelWrapper _setup2_value = null;
	public b4xseekbar _setup2_b4xseekbar1 = null;
	public b4xswitch _setup3_b4xswitch1 = null;
	public b4xswitch _setup3_b4xswitch2 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _setup3_title = null;
	public anywheresoftware.b4a.objects.LabelWrapper _setup3_label1 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _setup3_label2 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _setup1_desc = null;
	public anywheresoftware.b4a.objects.LabelWrapper _setup2_desc = null;
	public b4a.example.dateutils _dateutils = null;
	public main _main = null;
	public about _about = null;
	public help _help = null;
	public mymap _mymap = null;
	public report _report = null;
	public visit _visit = null;
	public starter _starter = null;
	public tracker _tracker = null;
	public wobbi _wobbi = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;
	/**
	 * The first creation in the process builds processBA and sets the device scale; a later one
	 * finishes a previous paused instance that is still alive. The title and full-screen requests
	 * must come before setContentView, because Android rejects requestFeature after content is
	 * set. No event subs are raised here: when the starter helper returns true, WaitForLayout is
	 * posted after 5 ms and takes over.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.VelneRel.RadarHK", "com.VelneRel.RadarHK.setup");
            processBA.loadHtSubs(this.getClass());
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (setup).");
				p.finish();
			}
		}
        // The runtime counts the activity as paused until afterFirstLayout has raised the create
        // and resume events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
	        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Clears the activity runtime link, so nothing reaches this instance's views until
        // afterFirstLayout sets a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the content layout has a non-zero width, then pins its layout params
	 * to the measured pixel size and starts the event sequence. It returns quietly if the first
	 * layout already happened or if no instance is current.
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
	 * Runs the create sequence in a fixed order: a new activity runtime, a reset of the view id
	 * counter, the activity wrapper, process and module globals, activity_create, then
	 * activity_resume. It returns early if another instance has become current, both at the start
	 * and again after activity_create, so a replaced instance never raises resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "com.VelneRel.RadarHK", "com.VelneRel.RadarHK.setup");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this activity's layouts will create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only while isFirst is still true, and CREATE hands the
        // runtime objects over before the activity wrapper is reinitialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.VelneRel.RadarHK.setup", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (setup) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (setup) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks the platform through reflection to rebuild the options menu, so that items added
        // during activity_create appear; failures are only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects items added by event code; onCreateOptionsMenu turns them into real menu entries,
	 * so items added afterwards need a menu rebuild.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * The home button is enabled only when an action-bar home click sub exists. A hook returning
	 * true takes over the menu entirely, and with no items the method returns false so no menu is
	 * shown. Each item's click is routed to its event name in lower case plus _click.
	 */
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
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 /**
  * The home button raises activity_actionbarhomeclick and consumes the selection; any other item
  * goes to default handling.
  */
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
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * Forwards the new focus state only when a matching event sub exists.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's click event from the UI thread, with the item title as sender.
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
		return setup.class;
	}
	/**
	 * The keypress and keyup sub lookups are cached after the first key event.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * A hook returning true consumes the key. When an activity_keypress sub exists, the back key
	 * on API 18 and above is consumed at once and handled in a posted runnable. Other keys are
	 * handled inline and fall back to default handling when the sub returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress. A null or true result consumes the key, false on the back key
	 * finishes the activity, and false on any other key lets default handling run. When the
	 * runnable is posted, its result is ignored.
	 */
	private class HandleKeyDelayed implements Runnable {
        int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    /**
     * Same rule as key-down but without back-key posting: a null or true result from
     * activity_keyup consumes the key.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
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
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing before the create sequence has built the wrapper, or when another instance is
     * current. The pause event carries whether the activity is finishing. Unless dontPause is set,
     * the runtime is marked paused and mostCurrent is cleared, so the static subs must not run
     * after a pause. A pause without finishing keeps this instance in previousOne.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Closes any open message box before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (setup) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        else {
            BA.LogInfo("** Activity (setup) Pause event (activity is not paused). **");
            if (mostCurrent != null)
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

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
        // Reclaims the current slot before the posted resume message checks it.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting makes the resume event run on a later handler turn, after this method and
        	// its hook have returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume for the instance it was built for, and only if that instance is still
     * current both when the message runs and after the paused flag is cleared.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            setup mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (setup) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Results go to the runtime's result handling first; the hook receives only the request and
	 * result codes, not the data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Runs the main module's process globals through reflection. Any failure, including a missing
	 * class or method, is rethrown unchecked and stops creation.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
    /**
     * Raises one activity_permissionresult event per permission, paired with true when its grant
     * result is 0 (the platform's granted value) and false otherwise. The permissions and
     * grantResults arrays must have matching indexes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Hides the system bars, stretches the activity view to the real screen size from _getrealsize,
 * loads the base layout and adds the nine setting rows. Row order matters: each row's list index
 * equals the tag passed to its builder (0 for the case-list row, then 1 to 8), and later code
 * finds a row's controls by calling _getpanel with that tag.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _rs = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
String _set_desc = "";
String _set_desc2 = "";
_windowfocuschanged();
_rs = _getrealsize();
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(mostCurrent._activity.getObject())));
// setBottom and setRight on the underlying view, plus the wrapper's size setters, make the
// activity cover the full real screen before the layout loads.
_jo.RunMethod("setBottom",new Object[]{(Object)(_rs.Height)});
_jo.RunMethod("setRight",new Object[]{(Object)(_rs.Width)});
mostCurrent._activity.setHeight(_rs.Height);
mostCurrent._activity.setWidth(_rs.Width);
mostCurrent._activity.LoadLayout("setup",mostCurrent.activityBA);
// Both description texts start with the same character. They go into the two switch labels of the
// case-list row, the first drawn in red and the second in the ARGB colour given next.
_set_desc = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf111)))+"14日內曾有確診或疑似個案居住過的住宅大廈";
_set_desc2 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf111)))+"曾有確診或疑似個案在自出現病徵前兩天起到訪過的大廈或兩宗以上確診或疑似個案在潛伏期內到訪過的大廈(註:大廈會在個案最後到訪的日期起計保留名單內14天，有群組個案的大廈則以最後到訪的日期起計保留在名單內28天)";
mostCurrent._clv1._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_create_setup3("查詢個案地址",_set_desc,anywheresoftware.b4a.keywords.Common.Colors.Red,_set_desc2,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0xff),(int) (0xa5),(int) (0x2a),(int) (0x2a)),(int) (0)).getObject())),(Object)(""));
// Slider rows receive placeholder value text; activity_resume overwrites both the slider position
// and this text from the stored settings.
mostCurrent._clv1._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_create_setup2("監控範圍","以目前所處位置為中心的圓周, 半徑(0.1~33公里)","1公里",(int) (1)).getObject())),(Object)(""));
mostCurrent._clv1._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_create_setup2("自動查詢個案時間間隔","查詢每個個案地址並顯示結果所用時間(0.1~10秒)","5秒",(int) (2)).getObject())),(Object)(""));
// Switch rows 3, 4, 5 and 8 map to the auto, audio, background-alert and location flags in the
// switch handler.
mostCurrent._clv1._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_create_setup1("自動查詢模式","開啟後會連續不斷進行查詢個案地址",(int) (3)).getObject())),(Object)(""));
mostCurrent._clv1._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_create_setup1("音訊提示","開啟後當查詢到個案地址時有聲音提示",(int) (4)).getObject())),(Object)(""));
mostCurrent._clv1._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_create_setup1("後台監控運行","程式在後台運作, 查詢到監控範圍個案地址數量有增加時才會提醒",(int) (5)).getObject())),(Object)(""));
mostCurrent._clv1._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_create_setup2("後台監控查詢條件","目前位置發生變化(100~10000米)","500米",(int) (6)).getObject())),(Object)(""));
mostCurrent._clv1._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_create_setup2("後台監控查詢條件","每次查詢時間間隔(10~180分鐘)","30分鐘",(int) (7)).getObject())),(Object)(""));
mostCurrent._clv1._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_create_setup1("允許系統定位","關閉後禁止系統自動定位, 如果繼續使用程式需要手動設置",(int) (8)).getObject())),(Object)(""));
return "";
}
/**
 * Nothing happens on pause; saving and the page refresh take place in label1_click.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Marks page 3 as current, records the case-list selection in _cas_sel and pushes every stored
 * setting into its row. Each slider position is the inverse of the mapping in
 * _setup2_b4xseekbar1_valuechanged, and each value label receives its display text.
 */
public static String  _activity_resume() throws Exception{
int _tempsetup = 0;
mostCurrent._starter._page_index = (int) (3);
_cas_sel = (int) (0);
if (mostCurrent._starter._f_scan_14==anywheresoftware.b4a.keywords.Common.True) { 
_cas_sel = (int) (1);
mostCurrent._setup3_b4xswitch1._setvalue(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._setup3_b4xswitch1._setvalue(anywheresoftware.b4a.keywords.Common.False);
 };
if (mostCurrent._starter._f_scan_28==anywheresoftware.b4a.keywords.Common.True) { 
_cas_sel = (int) (_cas_sel+2);
mostCurrent._setup3_b4xswitch2._setvalue(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._setup3_b4xswitch2._setvalue(anywheresoftware.b4a.keywords.Common.False);
 };
_set_switch_value((int) (4),mostCurrent._starter._f_audio);
_set_switch_value((int) (3),mostCurrent._starter._f_auto);
_set_switch_value((int) (5),mostCurrent._starter._f_alert_need);
_set_switch_value((int) (8),mostCurrent._starter._f_location_en);
_tempsetup = _get_range_per();
_set_progress_value((int) (1),_tempsetup,mostCurrent._wobbi._display_alert_range(mostCurrent.activityBA));
// Scan period in tenths of a second to slider position: 1 gives Round(0) = 0, and 100 gives
// Round(99*4*2.5253/10) = Round(99.999) = 100. The label shows the period divided by 10, so 100
// shows 10秒.
_tempsetup = (int) (anywheresoftware.b4a.keywords.Common.Round((mostCurrent._starter._scan_period-1)*4*2.5253/(double)10));
_set_progress_value((int) (2),_tempsetup,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._starter._scan_period/(double)10,(int) (3)))+"秒");
// Movement threshold in metres to position: 500 gives Round(4*1.01) = 4, which the handler maps
// back to 1+Round(4/1.01) = 5, that is 500 m.
_tempsetup = (int) (anywheresoftware.b4a.keywords.Common.Round((mostCurrent._starter._scan_chg/(double)100-1)*1.01));
_set_progress_value((int) (6),_tempsetup,BA.NumberToString(mostCurrent._starter._scan_chg)+"米");
// Query interval in minutes to position: 30 gives Round(20/1.7) = 12, and the handler maps 12 back
// to 10+Round(12/0.588) = 30.
_tempsetup = (int) (anywheresoftware.b4a.keywords.Common.Round((mostCurrent._starter._scan_time-10)/(double)1.7));
_set_progress_value((int) (7),_tempsetup,BA.NumberToString(mostCurrent._starter._scan_time)+"分鐘");
return "";
}
/**
 * Builds a switch row: a full-width panel 100 dip high, title and description filled in, the
 * switch pushed to the right edge, and the description narrowed to end 35 dip before the switch.
 * The tag stored on the switch tells the switch handler which setting it controls. The row fields
 * refer to the views just loaded, so they are configured before the next row's load rebinds them.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _create_setup1(String _title,String _desc,int _tag) throws Exception{
B4XViewWrapper _p = null;
_p = new B4XViewWrapper();
_p = _xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_p.LoadLayout("setup_1",mostCurrent.activityBA);
mostCurrent._setup1_title.setText(BA.ObjectToCharSequence(_title));
mostCurrent._setup1_desc.setText(BA.ObjectToCharSequence(_desc));
mostCurrent._setup1_b4xswitch1._mbase.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._setup1_b4xswitch1._mbase.getWidth());
mostCurrent._setup1_b4xswitch1._tag = (Object)(_tag);
mostCurrent._setup1_desc.setWidth((int) (mostCurrent._setup1_b4xswitch1._mbase.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35))));
return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_p.getObject()));
}
/**
 * Builds a slider row 130 dip high. The value label is right-aligned and carries the row number as
 * its view tag, and the seekbar's own tag holds the same number. The slider handler and
 * _set_progress_value find the label by that view tag. The description ends 5 dip before the value
 * label.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _create_setup2(String _title,String _desc,String _value,int _tag) throws Exception{
B4XViewWrapper _p = null;
_p = new B4XViewWrapper();
_p = _xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)));
_p.LoadLayout("setup_2",mostCurrent.activityBA);
mostCurrent._setup2_title.setText(BA.ObjectToCharSequence(_title));
mostCurrent._setup2_value.setText(BA.ObjectToCharSequence(_value));
mostCurrent._setup2_value.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._setup2_value.getWidth());
mostCurrent._setup2_b4xseekbar1._tag = (Object)(_tag);
mostCurrent._setup2_value.setTag((Object)(_tag));
mostCurrent._setup2_desc.setText(BA.ObjectToCharSequence(_desc));
mostCurrent._setup2_desc.setWidth((int) (mostCurrent._setup2_value.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_p.getObject()));
}
/**
 * Builds the 230-dip case-list row with two coloured labels. Each label sits beside a switch
 * aligned to the right edge and is limited to 95% of the width minus that switch's width. The tag
 * goes on the panel itself, because these two switches have dedicated handlers that do not read
 * tags.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _create_setup3(String _title,String _label1text,int _label1color,String _label2text,int _label2color,int _tag) throws Exception{
B4XViewWrapper _p = null;
_p = new B4XViewWrapper();
_p = _xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (230)));
_p.LoadLayout("setup_3",mostCurrent.activityBA);
mostCurrent._setup3_title.setText(BA.ObjectToCharSequence(_title));
mostCurrent._setup3_label1.setTextColor(_label1color);
mostCurrent._setup3_label1.setText(BA.ObjectToCharSequence(_label1text));
mostCurrent._setup3_label1.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (95),mostCurrent.activityBA)-mostCurrent._setup3_b4xswitch1._mbase.getWidth()));
mostCurrent._setup3_b4xswitch1._mbase.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._setup3_b4xswitch1._mbase.getWidth());
mostCurrent._setup3_label2.setTextColor(_label2color);
mostCurrent._setup3_label2.setText(BA.ObjectToCharSequence(_label2text));
mostCurrent._setup3_label2.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (95),mostCurrent.activityBA)-mostCurrent._setup3_b4xswitch2._mbase.getWidth()));
mostCurrent._setup3_b4xswitch2._mbase.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._setup3_b4xswitch2._mbase.getWidth());
_p.setTag((Object)(_tag));
return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_p.getObject()));
}
/**
 * Piecewise linear map from metres to a 0 to 100 position, the inverse of case 1 in the slider
 * handler. 500 m gives 500/100-1 = 4; 5000 m gives 5000/200+4 = 29; 20000 m gives 20000/460+28.26
 * = 71.74, which rounds to 72. The pieces meet at their bounds: 1000 m gives 9, 10000 m gives 50,
 * and 33000 m gives 100.
 */
public static int  _get_range_per() throws Exception{
float _xper = 0f;
// maps the alert range in metres to the seekbar position
if (mostCurrent._starter._alert_range<1000) { 
_xper = (float) (mostCurrent._starter._alert_range/(double)100-1);}
else {
if (mostCurrent._starter._alert_range<10000) { 
_xper = (float) (mostCurrent._starter._alert_range/(double)200+4);}
else {
_xper = (float) (mostCurrent._starter._alert_range/(double)460+28.26086956521739);};};
return (int) (anywheresoftware.b4a.keywords.Common.Round(_xper));
}
/**
 * On API 17 and above, reads the display's real size in pixels through reflection; below that, it
 * uses 100% of the activity's width and height. On failure the exception is logged, and Width and
 * Height keep the values the new LayoutValues started with. Scale is pixels per dip: a density-2
 * screen gives DipToCurrent(100) = 200, so the scale is 2.0.
 */
public static anywheresoftware.b4a.keywords.LayoutValues  _getrealsize() throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
anywheresoftware.b4a.phone.Phone _phone1 = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _display = null;
anywheresoftware.b4j.object.JavaObject _point = null;
_lv = new anywheresoftware.b4a.keywords.LayoutValues();
_phone1 = new anywheresoftware.b4a.phone.Phone();
// real screen size including the system bars
if (_phone1.getSdkVersion()>=17) { 
try {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(processBA);
_display = new anywheresoftware.b4j.object.JavaObject();
_display = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_jo.RunMethodJO("getSystemService",new Object[]{(Object)("window")}).RunMethod("getDefaultDisplay",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))));
_point = new anywheresoftware.b4j.object.JavaObject();
_point.InitializeNewInstance("android.graphics.Point",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_display.RunMethod("getRealSize",new Object[]{(Object)(_point.getObject())});
_lv.Width = (int)(BA.ObjectToNumber(_point.GetField("x")));
_lv.Height = (int)(BA.ObjectToNumber(_point.GetField("y")));
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
anywheresoftware.b4a.keywords.Common.LogImpl("443515919",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 }else {
_lv.Width = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA);
_lv.Height = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA);
 };
_lv.Scale = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))/(double)100);
return _lv;
}
/**
 * Resets the view fields and the change flags for each new instance. afterFirstLayout raises it
 * before activity_create, so every visit starts with all three flags false.
 */
public static String  _globals() throws Exception{
mostCurrent._clv1 = new b4a.example3.customlistview();
mostCurrent._setup1_title = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._setup1_b4xswitch1 = new b4xswitch();
mostCurrent._setup2_title = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._setup2_value = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._setup2_b4xseekbar1 = new b4xseekbar();
mostCurrent._setup3_b4xswitch1 = new b4xswitch();
mostCurrent._setup3_b4xswitch2 = new b4xswitch();
mostCurrent._setup3_title = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._setup3_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._setup3_label2 = new anywheresoftware.b4a.objects.LabelWrapper();
_cas_sel = 0;
mostCurrent._setup1_desc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._setup2_desc = new anywheresoftware.b4a.objects.LabelWrapper();
_f_range_change = false;
_f_setting_change = false;
_f_loc_change = false;
return "";
}
/**
 * Closes the screen. It returns page_index to page_index_last, queues refresh calls for the page
 * being returned to (1 for main, 2 for the map), saves settings if any changed, applies a
 * location-switch change and finishes the activity.
 */
public static String  _label1_click() throws Exception{
mostCurrent._starter._page_index = mostCurrent._starter._page_index_last;
int _tmp = (int) (0);
if (mostCurrent._starter._f_scan_14==anywheresoftware.b4a.keywords.Common.True) { 
_tmp = (int) (1);};
if (mostCurrent._starter._f_scan_28==anywheresoftware.b4a.keywords.Common.True) { 
_tmp = _tmp+2;};
// A bit set that differs from the one taken on resume means the case lists changed, so main clears
// and redraws its cases and the map reloads them.
if (_tmp!=_cas_sel) { 
if (mostCurrent._starter._page_index==1) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"clear_redraw_cases");};
if (mostCurrent._starter._page_index==2) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._mymap.getObject()),"load_cases");};
 };
if (mostCurrent._starter._page_index==1) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"update_icons");
if (_f_range_change==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"draw_bk");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"total_summary");
 };
 };
if (mostCurrent._starter._page_index==2) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._mymap.getObject()),"update_icons");
 };
if (_f_setting_change==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._wobbi._settingtofile(mostCurrent.activityBA);};
if (_f_loc_change==anywheresoftware.b4a.keywords.Common.True && mostCurrent._starter._f_location_en==anywheresoftware.b4a.keywords.Common.True) { 
// switchObjectToInt returns 0 when the page is 1 and 1 when it is 2; any other page matches no
// case.
switch (BA.switchObjectToInt(mostCurrent._starter._page_index,(int) (1),(int) (2))) {
case 0:
// Returning to the main page starts location updates through the starter; returning to the map
// asks the tracker to start them and enables the map's own location layer.
mostCurrent._starter._start_flp();
 break;
case 1:
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._tracker.getObject()),"StartFLP1");
mostCurrent._mymap._gmap.setMyLocationEnabled(anywheresoftware.b4a.keywords.Common.True);
 break;
}
;
 };
if (_f_loc_change==anywheresoftware.b4a.keywords.Common.True && mostCurrent._starter._f_location_en==anywheresoftware.b4a.keywords.Common.False) { 
switch (BA.switchObjectToInt(mostCurrent._starter._page_index,(int) (1),(int) (2))) {
case 0:
mostCurrent._starter._start_flp();
 break;
// On the map, turning location off disables the location layer, shows a toast, marks that no
// location exists, zeroes the stored coordinates and tells the map that automatic location was
// lost.
case 1:
mostCurrent._mymap._gmap.setMyLocationEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("關閉系統定位功能"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._starter._f_no_location = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._me_location.setLatitude(0);
mostCurrent._starter._me_location.setLongitude(0);
mostCurrent._starter._f_my_location = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._mymap.getObject()),"auto_location_lost");
 break;
}
;
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Creates the XUI object the row builders use for CreatePanel, so it must exist before
 * activity_create runs.
 */
public static String  _process_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
return "";
}
/**
 * Scans every view in list row _index. Any view whose tag is a b4xseekbar gets the slider value,
 * and any TextView whose tag equals _index gets the value text. The loop never stops early, so
 * every matching control in the row is updated. It first logs the row's direct child count.
 */
public static String  _set_progress_value(int _index,int _value,String _title) throws Exception{
B4XViewWrapper _xv = null;
B4XViewWrapper _yv = null;
b4xseekbar _pb = null;
BA.IterableList group2;
int index2;
int groupLen2;
anywheresoftware.b4a.keywords.Common.LogImpl("443909121","Number of views: "+BA.NumberToString(mostCurrent._clv1._getpanel(_index).getNumberOfViews()),0);
_xv = new B4XViewWrapper();
_yv = new B4XViewWrapper();
group2 = mostCurrent._clv1._getpanel(_index).GetAllViewsRecursive();
index2 = 0;
groupLen2 = group2.getSize();
for (; index2 < groupLen2;index2++){
_yv.setObject((android.view.View)(group2.Get(index2)));
if (_yv.getTag() instanceof b4xseekbar) { 
_pb = (b4xseekbar)(_yv.getTag());
_pb._setvalue(_value);
 };
if (_yv.getObjectOrNull() instanceof TextView && !"".equals(BA.ObjectToString(_yv.getTag())) && _index==BA.ObjectToNumber(_yv.getTag())) { 
_yv.setText(BA.ObjectToCharSequence(_title));
 };
 }
;
return "";
}
/**
 * Scans row _xtag for a view whose tag is a b4xswitch, sets that switch and stops at the first one
 * found.
 */
public static String  _set_switch_value(int _xtag,boolean _value) throws Exception{
B4XViewWrapper _xv = null;
B4XViewWrapper _yv = null;
b4xswitch _pb = null;
BA.IterableList group2;
int index2;
int groupLen2;
anywheresoftware.b4a.keywords.Common.LogImpl("443974657","Number of views: "+BA.NumberToString(mostCurrent._clv1._getpanel(_xtag).getNumberOfViews()),0);
_xv = new B4XViewWrapper();
_yv = new B4XViewWrapper();
group2 = mostCurrent._clv1._getpanel(_xtag).GetAllViewsRecursive();
index2 = 0;
groupLen2 = group2.getSize();
for (; index2 < groupLen2;index2++){
_yv.setObject((android.view.View)(group2.Get(index2)));
if (_yv.getTag() instanceof b4xswitch) { 
_pb = (b4xswitch)(_yv.getTag());
_pb._setvalue(_value);
break;
 };
 }
;
return "";
}
/**
 * Serves every single-switch row. The field is reset to Sender so that the tag read belongs to the
 * switch that fired, not to the last row built. Tags 3, 4, 5 and 8 set the auto, audio,
 * background-alert and location flags; any other tag is only logged. The settings-changed flag is
 * raised on every call, even when the value equals the stored one.
 */
public static String  _setup1_b4xswitch1_valuechanged(boolean _value) throws Exception{
int _index = 0;
_f_setting_change = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("444236802","SW Value: "+BA.ObjectToString(_value),0);
mostCurrent._setup1_b4xswitch1 = (b4xswitch)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA));
_index = (int)(BA.ObjectToNumber(mostCurrent._setup1_b4xswitch1._tag));
anywheresoftware.b4a.keywords.Common.LogImpl("444236805","switch Index: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_index)),0);
switch (_index) {
case 3: {
mostCurrent._starter._f_auto = _value;
 break; }
case 4: {
mostCurrent._starter._f_audio = _value;
 break; }
case 5: {
mostCurrent._starter._f_alert_need = _value;
 break; }
case 8: {
// A location change is flagged only on a real flip between off and on, checked before the new
// value is stored. Storing the same value leaves _f_loc_change as it was.
if (mostCurrent._starter._f_location_en==anywheresoftware.b4a.keywords.Common.False && _value==anywheresoftware.b4a.keywords.Common.True) { 
_f_loc_change = anywheresoftware.b4a.keywords.Common.True;};
if (mostCurrent._starter._f_location_en==anywheresoftware.b4a.keywords.Common.True && _value==anywheresoftware.b4a.keywords.Common.False) { 
_f_loc_change = anywheresoftware.b4a.keywords.Common.True;};
mostCurrent._starter._f_location_en = _value;
 break; }
}
;
return "";
}
/**
 * Serves every slider row: Sender identifies the seekbar, and its integer tag identifies the row.
 * Each case converts the 0 to 100 position into a setting, rewrites the row's value label found by
 * tag, and writes the setting only when that label is found. A tag that is not an Integer does
 * nothing beyond raising the changed flag.
 */
public static String  _setup2_b4xseekbar1_valuechanged(int _value) throws Exception{
int _index = 0;
B4XViewWrapper _yv = null;
float _tempfloat = 0f;
BA.IterableList group4;
int index4;
int groupLen4;
BA.IterableList group19;
int index19;
int groupLen19;
BA.IterableList group63;
int index63;
int groupLen63;
BA.IterableList group89;
int index89;
int groupLen89;
_f_setting_change = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("444171266","Value: "+BA.NumberToString(_value),0);
mostCurrent._setup2_b4xseekbar1 = (b4xseekbar)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA));
if (mostCurrent._setup2_b4xseekbar1._tag instanceof Integer) { 
_index = (int)(BA.ObjectToNumber(mostCurrent._setup2_b4xseekbar1._tag));
anywheresoftware.b4a.keywords.Common.LogImpl("444171273","Seekbar Index: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_index)),0);
switch (_index) {
case 1: {
_tempfloat = _value;
_yv = new B4XViewWrapper();
group4 = mostCurrent._clv1._getpanel(_index).GetAllViewsRecursive();
index4 = 0;
groupLen4 = group4.getSize();
for (; index4 < groupLen4;index4++){
_yv.setObject((android.view.View)(group4.Get(index4)));
if (_yv.getObjectOrNull() instanceof TextView && !"".equals(BA.ObjectToString(_yv.getTag())) && _index==BA.ObjectToNumber(_yv.getTag())) { 
// Position to metres: 0 gives 100; 4 gives 4*100+100 = 500; 29 gives 29*200-800 = 5000; 100 gives
// 100*460-13000 = 33000.
if (_tempfloat<10) { 
mostCurrent._starter._alert_range = (int) ((_tempfloat*100)+100);
 }else if(_tempfloat<50) { 
mostCurrent._starter._alert_range = (int) ((_tempfloat*200)-800);
 }else {
mostCurrent._starter._alert_range = (int) ((_tempfloat*460)-13000);
 };
_yv.setText(BA.ObjectToCharSequence(mostCurrent._wobbi._display_alert_range(mostCurrent.activityBA)));
_f_range_change = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
;
 break; }
case 2: {
// Position to tenths of a second: 0 gives 0.4, so the period is (0.4*10)/4 = 1, shown as 0.1秒. 50
// gives 0.4+50/2.5253 = 20.2, so the period is 50, shown as 5秒. 100 is pinned to 40, so the period
// is 100, shown as 10秒.
_tempfloat = (float) ((_value==100)?(40):(0.4+_value/(double)2.5253));
_yv = new B4XViewWrapper();
group19 = mostCurrent._clv1._getpanel(_index).GetAllViewsRecursive();
index19 = 0;
groupLen19 = group19.getSize();
for (; index19 < groupLen19;index19++){
_yv.setObject((android.view.View)(group19.Get(index19)));
if (_yv.getObjectOrNull() instanceof TextView && !"".equals(BA.ObjectToString(_yv.getTag())) && _index==BA.ObjectToNumber(_yv.getTag())) { 
mostCurrent._starter._scan_period = (int) ((_tempfloat*10)/(double)4);
_yv.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._starter._scan_period/(double)10,(int) (3)))+"秒"));
_f_range_change = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
;
 break; }
case 6: {
// Position to metres: 0 gives 1+0 = 1, that is 100 m; 4 gives 1+Round(3.96) = 5, that is 500 m;
// 100 gives 1+Round(99.01) = 100, that is 10000 m.
_tempfloat = (float) (1+anywheresoftware.b4a.keywords.Common.Round(_value/(double)1.01));
_yv = new B4XViewWrapper();
group63 = mostCurrent._clv1._getpanel(_index).GetAllViewsRecursive();
index63 = 0;
groupLen63 = group63.getSize();
for (; index63 < groupLen63;index63++){
_yv.setObject((android.view.View)(group63.Get(index63)));
if (_yv.getObjectOrNull() instanceof TextView && !"".equals(BA.ObjectToString(_yv.getTag())) && _index==BA.ObjectToNumber(_yv.getTag())) { 
_yv.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_tempfloat*100))+"米"));
mostCurrent._starter._scan_chg = (int) (_tempfloat*100);
_f_range_change = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
;
 break; }
case 7: {
// Position to minutes: 0 gives 10; 12 gives 10+Round(20.41) = 30; 100 gives 10+Round(170.07) =
// 180. This row does not set _f_range_change.
_tempfloat = (float) (10+anywheresoftware.b4a.keywords.Common.Round(_value/(double)0.588));
_yv = new B4XViewWrapper();
group89 = mostCurrent._clv1._getpanel(_index).GetAllViewsRecursive();
index89 = 0;
groupLen89 = group89.getSize();
for (; index89 < groupLen89;index89++){
_yv.setObject((android.view.View)(group89.Get(index89)));
if (_yv.getObjectOrNull() instanceof TextView && !"".equals(BA.ObjectToString(_yv.getTag())) && _index==BA.ObjectToNumber(_yv.getTag())) { 
_yv.setText(BA.ObjectToCharSequence(BA.NumberToString(_tempfloat)+"分鐘"));
mostCurrent._starter._scan_time = (int) (_tempfloat);
break;
 };
 }
;
 break; }
}
;
 };
return "";
}
/**
 * Keeps at least one case list selected. Turning this switch off while the other is off shows a
 * toast and turns it back on, storing nothing; otherwise the value is stored and a settings change
 * is recorded.
 */
public static String  _setup3_b4xswitch1_valuechanged(boolean _value) throws Exception{
if (mostCurrent._starter._f_scan_28==anywheresoftware.b4a.keywords.Common.False && _value==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("無效選擇, 至少需要選擇一種查詢目標"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._setup3_b4xswitch1._setvalue(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._starter._f_scan_14 = _value;
_f_setting_change = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Same rule as the first case-list switch, guarded by the f_scan_14 setting and storing into
 * f_scan_28.
 */
public static String  _setup3_b4xswitch2_valuechanged(boolean _value) throws Exception{
if (mostCurrent._starter._f_scan_14==anywheresoftware.b4a.keywords.Common.False && _value==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("無效選擇, 至少需要選擇一種查詢目標"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._setup3_b4xswitch2._setvalue(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._starter._f_scan_28 = _value;
_f_setting_change = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Called at the start of activity_create. Any failure is recorded as the last exception and is
 * otherwise ignored.
 */
public static String  _windowfocuschanged() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
try { _jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(mostCurrent._activity.getObject())));
// immersive sticky mode: hides the status and navigation bars
_jo.RunMethod("setSystemUiVisibility",new Object[]{(Object)(5894)});
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
 };
return "";
}
}
