/*
 * Runs a background Android service that tracks the device with the fused location provider and
 * warns the user when nearby case locations increase. Android lifecycle callbacks are forwarded
 * through processBA as the events service_create, service_start and service_destroy, which the
 * static subs below handle. Each start reschedules the service scan_time minutes ahead, then
 * _track connects the provider and, via the StartFLP1 state machine, requests updates. Updates
 * arrive at _flp1_locationchanged and reach _locationchanged, which measures movement, asks wobbi
 * for a case count and may post a notification. State is shared through static fields here and
 * through flags and locations held on the starter module.
 */
package com.VelneRel.RadarHK;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper;
import uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest;

public class tracker extends  android.app.Service{
	/**
	 * Turns any broadcast addressed to this receiver into a start of the tracker service, passing
	 * the original intent along as the extra b4a_internal_intent.
	 */
	public static class tracker_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (tracker) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, tracker.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            // The false argument and BA.class are handed to the helper unchanged; the helper
            // decides how the service is actually started from a receiver context.
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Points to the live service instance; the static subs reach _service and the other modules
     * through it, so it is null before onCreate and after onDestroy.
     */
    static tracker mostCurrent;
	/**
	 * Created once per process and reused by every later instance of the service, so event
	 * dispatch and the sub table survive service restarts.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return tracker.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds processBA, runs the process-wide
        // initialisation and loads the sub table; later creations skip all of it.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.VelneRel.RadarHK", "com.VelneRel.RadarHK.tracker");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Looks up initializeProcessGlobals on the package's main class by reflection; any
                // failure there becomes a RuntimeException and aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new ServiceHelper is made for each instance, while processBA.service is repointed so
        // events reach the current instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.VelneRel.RadarHK.tracker", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the helper refuses to start here, service_create is not raised now; onStartCommand
        // queues it instead, so it still fires before the first service_start.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			

        } else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (tracker) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        
    }

        @Override
        public void onStart(android.content.Intent intent, int startId) {
            // Routes the old start callback into onStartCommand with zero flags and start id, so
            // both paths behave the same.
            onStartCommand(intent, 0, 0);
        }
        @Override
        public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
            // If the helper cannot run handleStart at once, the runnable below raises the deferred
            // service_create first and only then service_start, keeping create before start.
            if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
                public void run() {
                    handleStart(intent);
                }
            })) {
                

                
                ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {


                    public void run() {

                        processBA.setActivityPaused(false);
                                        BA.LogInfo("** Service (tracker) Create **");
                        processBA.raiseEvent(null, "service_create");
                        handleStart(intent);
                        // Clears the pending wait only after both events have run.
                        ServiceHelper.StarterHelper.removeWaitForLayout();
                    }
                });
                
            }
            processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
			// Not sticky: Android will not recreate the service on its own after killing it, so
			// repeated runs rely on the StartServiceAt call in _service_start.
			return android.app.Service.START_NOT_STICKY;
        }
        @Override
        public void onTaskRemoved(android.content.Intent rootIntent) {
            super.onTaskRemoved(rootIntent);
        }
        private void handleStart(android.content.Intent intent) {
        	BA.LogInfo("** Service (tracker) Start **");
        	// Subs are looked up by lowercase event name; when no service_start sub exists the
        	// start is only logged.
        	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        	if (startEvent != null) {
        		// A service_start sub that declares a parameter receives the starting intent
        		// wrapped; one with none is called without arguments.
        		if (startEvent.getParameterTypes().length > 0) {
        			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
        			processBA.raiseEvent(null, "service_start", iw);
        		} else {
        			processBA.raiseEvent(null, "service_start");
        		}
        	}
        }
    
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (tracker) Destroy **");
		// service_destroy must run before mostCurrent is cleared, because _service_destroy may
		// call _service_tracker_stop, which reads mostCurrent._service.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public about _about = null;
public help _help = null;
public mymap _mymap = null;
public report _report = null;
public setup _setup = null;
public visit _visit = null;
public starter _starter = null;
public wobbi _wobbi = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Notification id used both for posting alerts and for StopForeground; posting again with the same
 * id replaces the earlier alert.
 */
public static int _nid = 0;
/**
 * Time in milliseconds of the last notification; _locationchanged ignores updates within 3000 ms
 * of it.
 */
public static long _lastupdatetime = 0L;
/**
 * Wake lock taken in _service_create and released in _service_destroy.
 */
public static Phone.PhoneWakeState _lock = null;
public static FusedLocationProviderWrapper _flp1 = null;
/**
 * True only while location updates are requested; guards against requesting twice and against
 * removing updates that were never requested.
 */
public static boolean _flp1started = false;
/**
 * Set on creation so that _locationchanged skips the first update it receives.
 */
public static boolean _f_create = false;
/**
 * When true, destroying the service also cancels its schedule and stops it for good.
 */
public static boolean _f_close_app = false;
public static boolean _f_track_service_created = false;
public static String  _service_create() throws Exception{
// Initialising with the event prefix flp1 is what routes provider callbacks to the _flp1_ subs
// below.
_flp1.Initialize(processBA,"flp1");
mostCurrent._service.AutomaticForegroundMode = 2;
// A partial lock keeps the CPU running while the screen is off so updates can still be handled.
_lock.PartialLock(processBA);
_f_create = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("450266120","Tracker server create",0);
return "";
}
public static String  _service_destroy() throws Exception{
// Removes location updates before the wake lock is released, so nothing runs after the lock is
// gone.
_stopflp1();
_lock.ReleasePartialLock();
anywheresoftware.b4a.keywords.Common.LogImpl("450397187","flp1: tracker service destroy",0);
_f_create = anywheresoftware.b4a.keywords.Common.False;
if (_f_close_app==anywheresoftware.b4a.keywords.Common.True) { 
_service_tracker_stop();
 }else {
 };
// Cleared on every destroy, whether or not the schedule was cancelled.
_f_track_service_created = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _flp1_connectionfailed(int _connectionresult) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("450855937","flp1: Failed to connect to location provider",0);
return "";
}
public static String  _flp1_connectionsuccess() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("450790401","flp1: Connected to location provider",0);
// Connecting resets the started flag, so StartFLP1 will request updates again on the new
// connection.
_flp1started = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _create_notification(String _text) throws Exception{
nb6 _nb = null;
_nb = new nb6();
// Builds the alert on the channel named default with the app's label and icon; tapping it opens
// main.
_nb._initialize(processBA,"default",B4AApplication.getLabelName(),"DEFAULT");
_nb._smallicon(B4AApplication.getIcon());
_nb._autocancel(anywheresoftware.b4a.keywords.Common.True);
_nb._setdefaults(anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
// Notify with _nid posts the alert under id 1 from _process_globals, replacing any earlier one.
_nb._build("請留意: 已進入更多個案地區範圍",_text,"",mostCurrent._main.getObject()).Notify(_nid);
return "";
}
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _text) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
Reflection _r = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
// Builds a high-importance alert with sound, vibration, light and auto-cancel, opening main when
// tapped, and returns it.
_n.Initialize2(_n.IMPORTANCE_HIGH);
_n.setIcon("icon");
_n.setSound(anywheresoftware.b4a.keywords.Common.True);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.True);
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_r = new Reflection();
_r.Target = _n.getObject();
// set the lowest bit (value 1) of the notification flags
_r.SetField("flags",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Bit.Or((int)(BA.ObjectToNumber(_r.GetField("flags"))),1)),"java.lang.int");
_n.setLight(anywheresoftware.b4a.keywords.Common.True);
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("留意: 已進入更多個案範圍"),BA.ObjectToCharSequence(_text),(Object)(mostCurrent._main.getObject()));
if (true) return _n;
return null;
}
public static String  _stopflp1() throws Exception{
// Stops only when location is in use and updates were actually requested; otherwise nothing is
// removed and the flag is left as it is.
if ((mostCurrent._starter._f_no_location==anywheresoftware.b4a.keywords.Common.False) && _flp1started==anywheresoftware.b4a.keywords.Common.True) { 
_flp1.RemoveLocationUpdates();
_flp1started = anywheresoftware.b4a.keywords.Common.False;
 }else {
 };
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Each of the three guards returns before rescheduling, so a missing permission, disabled location
// or the no-location flag ends the periodic runs.
if (mostCurrent._starter._f_location_permission==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
if (mostCurrent._starter._f_location_en==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
if (mostCurrent._starter._f_no_location==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";};
// reschedule this service after scan_time minutes
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,tracker.getObject(),DateTime.getNow()+mostCurrent._starter._scan_time*60L*1000,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("450331662","Tracker server start at: "+BA.NumberToString(mostCurrent._starter._scan_time),0);
_track();
anywheresoftware.b4a.keywords.Common.LogImpl("450331664","flp1: Track service start: "+DateTime.Time(DateTime.getNow()),0);
_f_track_service_created = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _flp1_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location) throws Exception{
// Calls the LocationChanged sub of this service by name, which is _locationchanged below.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,tracker.getObject(),"LocationChanged",(Object)(_location));
return "";
}
public static void  _startflp1() throws Exception{
// The state machine is built with a null parent; it reads only static members through parent,
// which Java resolves without using the reference.
ResumableSub_StartFLP1 rsub = new ResumableSub_StartFLP1(null);
rsub.resume(processBA, null);
}
/**
 * Connects a wait loop to a single update request: it ends early when location is disabled, polls
 * once a second until the provider connects, then requests updates if they are not already
 * running.
 */
public static class ResumableSub_StartFLP1 extends BA.ResumableSub {
public ResumableSub_StartFLP1(tracker parent) {
this.parent = parent;
}
tracker parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// With the no-location flag set, state 3 returns at once and no updates are requested.
if (mostCurrent._starter._f_no_location==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
if (true) break;}
if (true) break;

case 3:
this.state = 4;
if (true) return ;
if (true) break;

case 4:
// wait until the location provider is connected
this.state = 7;
// State 4 is the loop head: a connected provider goes on to state 7, otherwise state 6 sleeps and
// comes back here.
if (parent._flp1.IsConnected()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("450921478","Waiting for tracker FLP1 connected",0);
// Sleep resumes this object later in state 11, which jumps back to the connection check; the loop
// has no limit while the provider stays disconnected.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,1000);
this.state = 11;
return;
case 11:
this.state = 4;
;
if (true) break;

case 7:
this.state = 10;
if (parent._flp1started==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Requests updates with the settings from _createlocationrequest, then marks them started so later
// runs skip this step.
parent._flp1.RequestLocationUpdates(parent._createlocationrequest().getObject());
parent._flp1started = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 10:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static LocationRequest  _createlocationrequest() throws Exception{
LocationRequest _lr = null;
_lr = new LocationRequest();
_lr.Initialize();
// Ask for updates every 5000 ms.
_lr.SetInterval((long)(5000));
// Fastest interval is half the interval: 5000 / 2 = 2500 ms.
_lr.SetFastestInterval((long)(_lr.GetInterval()/(double)2));
_lr.SetPriority(_lr.Priority.PRIORITY_HIGH_ACCURACY);
if (true) return _lr;
return null;
}
public static String  _locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location_) throws Exception{
int _scan_chg = 0;
int _case_num = 0;
String _msg = "";
// the first update after the service is created is skipped
if (_f_create==anywheresoftware.b4a.keywords.Common.True) { 
_f_create = anywheresoftware.b4a.keywords.Common.False;}
else {
// _lastupdatetime changes only when an alert is posted, so after a notification at time T, updates
// before T + 3000 ms are dropped.
if(DateTime.getNow()>_lastupdatetime+(3*1000)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("450593800","flp1: Location changed: "+DateTime.Time(DateTime.getNow()),0);
mostCurrent._starter._me_location = _location_;
// distance moved since the last notified location
_scan_chg = (int) (mostCurrent._starter._pre_change_loc.DistanceTo((android.location.Location)(mostCurrent._starter._me_location.getObject())));
anywheresoftware.b4a.keywords.Common.LogImpl("450593808","new location has moved "+BA.NumberToString(_scan_chg)+"m",0);
// Only movement beyond the starter threshold counts: 120 m moved against a 100 m threshold goes
// on, 80 m does not, and pre_change_loc stays where it was.
if (_scan_chg>mostCurrent._starter._scan_chg) { 
_case_num = 0;
_case_num = mostCurrent._wobbi._find_case_num(processBA,_location_);
_msg = "";
_msg = "監測範圍內有"+BA.NumberToString(_case_num)+"處地點有相關疑似/確診個案";
anywheresoftware.b4a.keywords.Common.LogImpl("450593816","Last num.: "+BA.NumberToString(mostCurrent._starter._last_scan_num)+", new num. "+BA.NumberToString(_case_num),0);
// With alerts required, only a rise in the count notifies: last 3 and new 4 posts, last 3 and new
// 3 does not. Without the requirement every counted move posts.
if ((mostCurrent._starter._f_alert_need==anywheresoftware.b4a.keywords.Common.True && _case_num>mostCurrent._starter._last_scan_num) || (mostCurrent._starter._f_alert_need==anywheresoftware.b4a.keywords.Common.False)) { 
mostCurrent._starter._pre_change_loc = mostCurrent._starter._me_location;
_create_notification(_msg);
mostCurrent._starter._last_scan_num = _case_num;
// The new location becomes the reference only when an alert is posted, so smaller moves add up
// against the last alerted point.
_lastupdatetime = DateTime.getNow();
// When the user has closed the app, a flag is left on starter to show that a notification was
// made.
if (mostCurrent._starter._f_user_close==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._f_notify_act = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("450593838","Find cases: "+BA.NumberToString(_case_num),0);
 };
 };
 };
anywheresoftware.b4a.keywords.Common.LogImpl("450593844","new: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("2.5",(Object)(_location_.getLatitude()))+" / "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("2.5",(Object)(_location_.getLongitude())),0);
 };
// Runs for every update but the skipped first one.
mostCurrent._service.StopAutomaticForeground();
 };
return "";
}
public static String  _service_tracker_stop() throws Exception{
// Cancels the pending scheduled start before stopping, so the service does not come back at the
// next scan time.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,tracker.getObject());
mostCurrent._service.StopAutomaticForeground();
mostCurrent._service.StopForeground(_nid);
anywheresoftware.b4a.keywords.Common.StopService(processBA,tracker.getObject());
anywheresoftware.b4a.keywords.Common.LogImpl("450462725","Main activity cancel tracker service",0);
return "";
}
public static String  _track() throws Exception{
if (mostCurrent._starter._f_location_permission==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
if (mostCurrent._starter._f_no_location==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";};
// A disconnected provider is reinitialised and reconnected, and the started flag is cleared
// because earlier requests belonged to the old connection.
if (_flp1.IsConnected()==anywheresoftware.b4a.keywords.Common.False) { 
_flp1.Initialize(processBA,"flp1");
_flp1.Connect();
_flp1started = anywheresoftware.b4a.keywords.Common.False;
 };
if (_flp1started==anywheresoftware.b4a.keywords.Common.False) { 
// Even with the starter permission flag set, the fine location permission is checked again before
// requesting updates.
if (mostCurrent._starter._rp.Check(mostCurrent._starter._rp.PERMISSION_ACCESS_FINE_LOCATION)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("450528276","No permission",0);
 }else {
// Updates are started only while the main activity is paused; when it is not paused nothing is
// requested here.
if (mostCurrent._starter._f_main_pause==anywheresoftware.b4a.keywords.Common.False) { 
 }else {
_startflp1();
 };
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
// _nid starts at 1 and never changes, so every alert and StopForeground share this id.
_nid = (int) (1);
_lastupdatetime = 0L;
_lock = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_flp1 = new FusedLocationProviderWrapper();
_flp1started = false;
_f_create = anywheresoftware.b4a.keywords.Common.False;
_f_close_app = anywheresoftware.b4a.keywords.Common.False;
_f_track_service_created = anywheresoftware.b4a.keywords.Common.False;
return "";
}
}
