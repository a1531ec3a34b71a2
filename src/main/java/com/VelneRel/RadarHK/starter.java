/*
 * Runs as the app's process-wide background service on the B4A runtime: it owns the shared
 * globals, opens the local SQLite case database (copied from assets on first run), reads the
 * 12-byte settings file, connects the fused location provider and starts a 100 ms timer. At create
 * time it decides whether the database looks stale; if so it gets a Google Drive access token
 * (cached in token.txt or fetched with a JWT bearer grant), lists the Drive files and downloads
 * covidHK.db into covidHK_download.db. Any newer download, from Drive or from the fixed server
 * polled by the timer countdown, is compared by its updata date, copied over covidHK.db and
 * reopened, and the visible screen is told to redraw through CallSubDelayed. The ResumableSub
 * classes are state machines that suspend at Sleep and WaitFor and resume at the stored state.
 */
package com.VelneRel.RadarHK;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends Service{
    /**
     * Forwards any broadcast into the service: the received intent rides along as the extra
     * b4a_internal_intent, and StarterHelper starts the starter service with it, so broadcast
     * handling runs through the same onStartCommand path as a normal start.
     */
    public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            // A null intent still starts the service, just without the wrapped extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
        }

    }
    /**
     * Instance set by each onCreate; the resumable subs get null as parent, so they reach other
     * modules' objects (main, mymap, wobbi) through this reference.
     */
    static starter mostCurrent;
	/**
	 * Shared runtime object for the whole process, built once in onCreate and reused by every
	 * event raise, timer, HTTP job and WaitFor in this class.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Class handed to httpjob._initialize as the event target, so the jobdone events come back to
     * this module.
     */
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // A service recreated in the same process keeps the existing processBA and static globals
        // instead of resetting them.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.VelneRel.RadarHK", "com.VelneRel.RadarHK.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Calls main.initializeProcessGlobals by reflection so every module's statics
                // exist before any event fires; any failure is rethrown unchecked and aborts the
                // service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Builds the table of event-sub methods that raiseEvent and handleStart look up by
            // lowercase name, such as service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.VelneRel.RadarHK.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Runs _service_create, which calls _service_init and does the whole startup sequence
        // below.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // Runs starts that onStartCommand queued through addWaitForLayout.
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    /**
     * Raises service_start only if such a sub exists; if it declares a parameter, it gets an
     * IntentWrapper that StarterHelper builds from the intent, otherwise it is raised with no
     * arguments.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    @Override
    public void onDestroy() {
        // Only logs; no event is raised from here, so _service_destroy does not run through this
        // method.
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Token record loaded from and saved to token.txt; _process_globals creates it without calling
 * Initialize, so its AccessExpiry starts at 0.
 */
public static _tokeninformation _ti = null;
/**
 * Bearer token sent on Drive requests; filled from _ti either by _check_available_token or
 * _tokeninformationfromresponse.
 */
public static String _myaccesstoken = "";
/**
 * Once true, _check_drive_db returns without downloading; set when a downloaded file is present or
 * when startup judges the local database current.
 */
public static boolean _f_get_drive_ok = false;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper _flp = null;
public static boolean _f_main_pause = false;
public static boolean _f_map_pause = false;
public static boolean _flpstarted = false;
public static anywheresoftware.b4a.gps.GPS _gps1 = null;
/**
 * Ticks every 100 ms into _mytimer_tick, which turns _check_drive_ct into a delay: ticks times 100
 * ms.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static int _location_det = 0;
public static int _display_ct = 0;
public static int _panel_ct = 0;
/**
 * Selects which screen is refreshed after a database reload: 1 gets main calls, 2 gets mymap
 * calls, above 2 only sets _f_cases_updated; below 2 also lets location changes reach main.
 */
public static int _page_index = 0;
public static int _page_index_last = 0;
public static fileprovider _provider = null;
public static boolean _f_my_location = false;
public static boolean _f_notify_act = false;
public static boolean _f_user_close = false;
public static boolean _f_draw_cases = false;
public static boolean _f_webview_ok = false;
public static boolean _f_main_draw_cases = false;
public static boolean _f_cases_updated = false;
public static int _vist_web_ct = 0;
public static int _max_visit = 0;
/**
 * Raw byte copied from settings byte 10.
 */
public static byte _map_index = (byte)0;
public static anywheresoftware.b4a.gps.LocationWrapper _me_location = null;
public static anywheresoftware.b4a.gps.LocationWrapper _target_loc = null;
public static anywheresoftware.b4a.gps.LocationWrapper _pre_change_loc = null;
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static keyvaluestore _ks = null;
/**
 * Time of the last _check_db_status call that found the database stale; 0 means none yet in this
 * process.
 */
public static long _check_db_last = 0L;
public static int _network_type = 0;
public static int _total = 0;
public static int _total14 = 0;
public static int _total28 = 0;
public static boolean _f_audio = false;
public static boolean _f_auto = false;
public static boolean _f_alert_need = false;
public static int _alert_range = 0;
public static int _scan_period = 0;
public static int _scan_time = 0;
public static int _scan_chg = 0;
public static int _last_scan_num = 0;
/**
 * Countdown in 100 ms timer ticks; when it goes from 1 to 0 the tick runs _check_drive_db, and 0
 * leaves the countdown idle.
 */
public static int _check_drive_ct = 0;
public static int _load_ad_ct = 0;
public static int _load_visit_ad_ct = 0;
/**
 * Twelve settings bytes read from settings.txt; layout is decoded in _service_init.
 */
public static byte[] _sets = null;
/**
 * Build time of the open database, read by _check_db_status and compared against the download in
 * _db_update.
 */
public static long _db_datetime = 0L;
public static boolean _f_scan_14 = false;
public static boolean _f_scan_28 = false;
public static boolean _f_reload_case = false;
/**
 * Reset to -1 after each reload of the cases.
 */
public static int _case_pt = 0;
public static boolean _f_location_en = false;
public static boolean _f_scan = false;
public static boolean _f_radar_init = false;
public static anywheresoftware.b4a.objects.collections.List _rowidlist = null;
public static anywheresoftware.b4a.objects.collections.List _buildrowidlist = null;
public static boolean _f_no_location = false;
public static String _my_dir = "";
public static int _shutdown_ct = 0;
public static int _baner_ad_ct = 0;
public static anywheresoftware.b4a.admobwrapper.ConsentManager _consent = null;
public static boolean _f_manual_download = false;
/**
 * Time of the last download decision, persisted to misc.txt by _savelastdate and read back by
 * _getlastdate.
 */
public static long _last_download_time = 0L;
/**
 * Set at the end of _service_init; _service_start uses it to avoid running initialization twice.
 */
public static boolean _f_service_create = false;
public static boolean _f_location_permission = false;
public static boolean _f_after_consent = false;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public about _about = null;
public help _help = null;
public mymap _mymap = null;
public report _report = null;
public setup _setup = null;
public visit _visit = null;
public tracker _tracker = null;
public wobbi _wobbi = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Starts the consent check without waiting for it; callers learn it finished through
 * _f_after_consent.
 */
public static void  _admob_consent() throws Exception{
new ResumableSub_Admob_Consent(null).resume(processBA, null);
}
// Resumable subs: each case is one step, Sleep and WaitFor resume at the stored state.
public static class ResumableSub_Admob_Consent extends BA.ResumableSub {
public ResumableSub_Admob_Consent(starter parent) {
this.parent = parent;
}
starter parent;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The event prefix consent makes the info-update result arrive as consent_infoupdated, which the
// WaitFor below catches.
parent._consent.Initialize(processBA,"consent");
parent._consent.RequestInfoUpdate(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("pub-0000000000000000")}));
anywheresoftware.b4a.keywords.Common.WaitFor("consent_infoupdated", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
// The event's only argument is the success flag.
_success = (Boolean) result[0];
break;

case 1:
this.state = 4;
// A failed update only logs the last exception; the flow then reaches state 4 just like a success.
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("450135050","Error getting consent state: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getObject()),0);
break;

case 4:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("450135053","Consent state: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._consent.getConsentState()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("450135054","EU: "+BA.ObjectToString(parent._consent.getIsRequestLocationInEeaOrUnknown()),0);
// Set on both success and failure, so it signals that the check completed, not that consent was
// obtained.
parent._f_after_consent = anywheresoftware.b4a.keywords.Common.True;
break;

            }
        }
    }
}
/**
 * Empty body: the event is consumed by the WaitFor in ResumableSub_Admob_Consent, which receives
 * its success argument.
 */
public static void  _consent_infoupdated(boolean _success) throws Exception{
}
/**
 * Returning True leaves the exception to the runtime's default handling.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Returns true when token.txt holds a token with at least five minutes left, and copies it into
 * _myaccesstoken. Combined with the five minutes already taken off at save time, a token with
 * expires_in 3600 is stored as expiring 3,300,000 ms after receipt and is reused here until
 * 3,000,000 ms (50 minutes) after receipt.
 */
public static boolean  _check_available_token() throws Exception{
boolean _f = false;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
_f = anywheresoftware.b4a.keywords.Common.True;
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"token.txt")) { 
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"token.txt",anywheresoftware.b4a.keywords.Common.True);
if (_raf.getSize()>0) { 
// Reads back the object that _savetoken wrote at position 0.
_ti = (_tokeninformation) (_raf.ReadB4XObject(_raf.CurrentPosition));
_raf.Close();
 }else {
_raf.Close();
// An empty token file is deleted and _ti keeps whatever it held; with the fresh record from
// _process_globals AccessExpiry is 0, so the check below reports it expired.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"token.txt");
 };
// Treat the token as expired when less than 5 minutes remain
if (_ti.AccessExpiry-anywheresoftware.b4a.keywords.Common.DateTime.getNow()<300000) { 
anywheresoftware.b4a.keywords.Common.LogImpl("448955406","Token has already expired",0);
_f = anywheresoftware.b4a.keywords.Common.False;
 }else {
_myaccesstoken = _ti.AccessToken;
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("448955412","No token file",0);
_f = anywheresoftware.b4a.keywords.Common.False;
 };
return _f;
}
/**
 * Returns true when the open database counts as stale, throttled to at most one true result per
 * hour. Example: database built today at 10:00, now 21:30; 11.5 elapsed hours are not over 24, but
 * hour 10 is below 16 and hour 21 is above 20 on the same day, so it is stale; the first such call
 * stamps _check_db_last and returns true, and a call 30 minutes later returns false.
 */
public static boolean  _check_db_status() throws Exception{
float _f_hours = 0f;
boolean _f = false;
int _db_hour = 0;
_f_hours = 0f;
_f = anywheresoftware.b4a.keywords.Common.False;
_db_hour = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_db_datetime);
// Elapsed time in fractional hours, e.g. 36 hours gives 36.0, which passes the over-24 test.
_f_hours = (float) (((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_db_datetime)/(double)3600000));
anywheresoftware.b4a.keywords.Common.LogImpl("448693258","Elapse hours: "+BA.NumberToString(_f_hours),0);
if (_f_hours>24) { 
_f = anywheresoftware.b4a.keywords.Common.True;
 };
// Only logs; the result is not affected.
if (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfYear(_db_datetime)==anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow())) { 
anywheresoftware.b4a.keywords.Common.LogImpl("448693264","File was created in the same day",0);
 };
// A database built before 16:00 is stale from 21:00 of the same day
if (_db_hour<16 && anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow())>20 && anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfYear(_db_datetime)==anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow())) { 
_f = anywheresoftware.b4a.keywords.Common.True;
 };
if (_f==anywheresoftware.b4a.keywords.Common.True) { 
// The first stale result in a process is accepted and starts the hourly throttle.
if (_check_db_last==0) { 
_check_db_last = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 }else {
// Check again only if at least one hour passed since the last check
_f = !((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_check_db_last)/(double)(1000*60*60)<1);
// The stamp moves on every stale check, including the ones rejected by the throttle.
_check_db_last = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
 };
return _f;
}
/**
 * Timer-driven fallback download from the fixed server; it does nothing once _f_get_drive_ok is
 * true.
 */
public static void  _check_drive_db() throws Exception{
new ResumableSub_Check_drive_db(null).resume(processBA, null);
}
public static class ResumableSub_Check_drive_db extends BA.ResumableSub {
public ResumableSub_Check_drive_db(starter parent) {
this.parent = parent;
}
starter parent;
httpjob _j = null;
String _link = "";
String _s = "";
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _instr = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
long _l1 = 0L;
long _l2 = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("449348609","Start check if database is updated",0);
break;

case 1:
this.state = 41;
if (parent._f_get_drive_ok==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_j = new httpjob();
_link = "https://db-host.example:31000/";
_s = "covidHK.db";
_j._initialize(processBA,"",starter.getObject());
// Fetches the covidHK.db file from the fixed server address into the job.
_j._download(_link+_s);
// Passing _j as sender makes only this job's completion resume the sub.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 42;
return;
case 42:
this.state = 4;
_j = (httpjob) result[0];
break;

case 4:
this.state = 9;
if (_j._success) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
_instr = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_instr = _j._getinputstream();
// Writes to a separate file so the live covidHK.db is untouched until _db_update has compared the
// dates.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK_download.db",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_instr.getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("449348632","File Downloaded from Acme successfully",0);
// Short pause after writing before the file is checked and read.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,300);
this.state = 43;
return;
case 43:
this.state = 9;
break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("449348635","File Downloaded from Acme error",0);
break;

case 9:
this.state = 10;
// The job is released on both success and failure.
_j._release();
break;

case 10:
this.state = 40;
// Any covidHK_download.db present counts, including one left by an earlier run if this download
// failed.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK_download.db")) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
// Setting this stops the next timer-triggered call from downloading again.
parent._f_get_drive_ok = anywheresoftware.b4a.keywords.Common.True;
_l1 = 0L;
_l2 = 0L;
// The two sizes are only logged; the decision rests on _db_update.
_l1 = anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK.db");
_l2 = anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK_download.db");
anywheresoftware.b4a.keywords.Common.LogImpl("449348646","Original database size: "+BA.NumberToString(_l1),0);
anywheresoftware.b4a.keywords.Common.LogImpl("449348647","Download database size: "+BA.NumberToString(_l2),0);
break;

case 13:
this.state = 36;
// True only when the download carries a later updata date than the open database.
if (parent._db_update("covidHK_download.db")) { 
this.state = 15;
}else {
this.state = 35;
}
break;

case 15:
this.state = 16;
// Overwrites the live file, then the connection is closed and reopened so queries see the new
// contents.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK_download.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK.db");
break;

case 16:
this.state = 19;
if (parent._sql1.IsInitialized()) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
parent._sql1.Close();
break;

case 19:
this.state = 20;
// Reopened with the create flag set; the CREATE TABLE IF NOT EXISTS statements add any table the
// downloaded file lacks.
parent._sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK.db",anywheresoftware.b4a.keywords.Common.True);
parent._sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS cas(id INTEGER, lat TEXT,log TEXT,region TEXT,building TEXT,info TEXT, case_num INTEGER)");
parent._sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS building(id INTEGER, lat TEXT,log TEXT,region TEXT,building TEXT,info TEXT, case_num INTEGER, date TEXT)");
parent._sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS updata(id INTEGER, date INTEGER)");
break;

case 20:
this.state = 23;
// Main removes its drawn cases before the data is reloaded and redraws after; CallSubDelayed
// queues these calls for the activity rather than calling it directly.
if (parent._page_index==1) { 
this.state = 22;
}
break;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(starter.mostCurrent._main.getObject()),"remove_case");
break;

case 23:
this.state = 24;
// Reloads the date, totals and case lists from the new database through wobbi before any screen
// redraws.
starter.mostCurrent._wobbi._get_db_date(processBA);
parent._total = starter.mostCurrent._wobbi._total_cvid(processBA);
starter.mostCurrent._wobbi._load_total_cas(processBA);
starter.mostCurrent._wobbi._load_case(processBA);
break;

case 24:
this.state = 27;
if (parent._page_index==1) { 
this.state = 26;
}
break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(starter.mostCurrent._main.getObject()),"draw_cases");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(starter.mostCurrent._main.getObject()),"total_summary");
// Clears the case pointer because the old index may not match the reloaded list.
parent._case_pt = (int) (-1);
break;

case 27:
this.state = 30;
if (parent._page_index==2) { 
this.state = 29;
}
break;

case 29:
this.state = 30;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(starter.mostCurrent._mymap.getObject()),"load_cases");
break;

case 30:
this.state = 33;
// Pages above 2 are not refreshed directly; the flag lets them reload later.
if (parent._page_index>2) { 
this.state = 32;
}
break;

case 32:
this.state = 33;
parent._f_cases_updated = anywheresoftware.b4a.keywords.Common.True;
break;

case 33:
this.state = 36;
anywheresoftware.b4a.keywords.Common.LogImpl("449348683","Acme: Database has updated and load to SQL",0);
break;

case 35:
this.state = 36;
anywheresoftware.b4a.keywords.Common.LogImpl("449348685","Acme: Does not need to update database",0);
break;

case 36:
this.state = 39;
// A user-requested download gets a toast once done, and the request flag is cleared.
if (parent._f_manual_download) { 
this.state = 38;
}
break;

case 38:
this.state = 39;
parent._f_manual_download = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("數據已經更新"),anywheresoftware.b4a.keywords.Common.False);
break;

case 39:
this.state = 40;
break;

case 40:
this.state = 41;
break;

case 41:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Empty body: jobdone events are consumed by the WaitFor calls in the resumable subs, each
 * filtered by its own job.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
/**
 * Returns true on the first call of a process and afterwards only when more than 8 whole hours
 * have passed since the stored time; a true result stamps the current time and saves it to
 * misc.txt. Because the hour count is truncated to an int, 8.9 hours gives 8 and is rejected, so
 * about 9 hours are needed.
 */
public static boolean  _check_last() throws Exception{
boolean _b = false;
int _diff = 0;
_b = anywheresoftware.b4a.keywords.Common.False;
if (_last_download_time==0) { 
_last_download_time = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_b = anywheresoftware.b4a.keywords.Common.True;
 }else {
_diff = (int) (((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_last_download_time)/(double)3600000));
if (_diff>8) { 
_b = anywheresoftware.b4a.keywords.Common.True;
_last_download_time = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
 };
if (_b==anywheresoftware.b4a.keywords.Common.True) { 
_savelastdate();};
return _b;
}
/**
 * Builds a high-accuracy request every 1500 ms, with the fastest rate half of that, 750 ms.
 */
public static uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest  _createlocationrequest() throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _r = null;
_r = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
_r.Initialize();
_r.SetInterval((long) (1500));
_r.SetFastestInterval((long) (_r.GetInterval()/(double)2));
_r.SetPriority(_r.Priority.PRIORITY_HIGH_ACCURACY);
return _r;
}
/**
 * Compares the updata date of the given downloaded file with _db_datetime after wobbi._get_db_date
 * has run. The updata table must have at least one row: the first rowid returned selects the row
 * whose date is read. Example: _db_datetime 1000 and downloaded date 2000 returns true; equal
 * dates return false, so an identical download is not copied.
 */
public static boolean  _db_update(String _filename) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
anywheresoftware.b4a.sql.SQL _dbtest = null;
int _i = 0;
long _l = 0L;
_res = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_dbtest = new anywheresoftware.b4a.sql.SQL();
starter.mostCurrent._wobbi._get_db_date(processBA);
// Opened as a separate connection so the live _sql1 is untouched; it is closed before returning.
_dbtest.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename,anywheresoftware.b4a.keywords.Common.True);
_res = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_dbtest.ExecQuery("SELECT rowid FROM updata")));
_res.NextRow();
_i = (int) (_res.GetInt2(((int)(0))));
_res.Close();
_res = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(_dbtest.ExecQuery("SELECT * FROM updata WHERE rowid = "+BA.NumberToString(_i))));
_res.NextRow();
_l = _res.GetLong("date");
_res.Close();
_dbtest.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("449283093","DateTime: "+BA.NumberToString(_db_datetime)+"/"+BA.NumberToString(_l),0);
anywheresoftware.b4a.keywords.Common.LogImpl("449283094","Current database: "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_db_datetime)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_db_datetime),0);
anywheresoftware.b4a.keywords.Common.LogImpl("449283095","Download database: "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_l)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_l),0);
if (_db_datetime<_l) { 
return anywheresoftware.b4a.keywords.Common.True;};
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Downloads a Drive file by id into the internal folder and returns a wrapper that completes when
 * the sub ends, so callers can wait on it.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _downloadfile(String _id,String _filename) throws Exception{
ResumableSub_DownloadFile wrapper = new ResumableSub_DownloadFile(null,_id,_filename);
wrapper.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), wrapper);
}
public static class ResumableSub_DownloadFile extends BA.ResumableSub {
public ResumableSub_DownloadFile(starter parent,String _id,String _filename) {
this.parent = parent;
this._id = _id;
this._filename = _filename;
}
starter parent;
String _id;
String _filename;
httpjob _h_dl = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _instr = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
long _l1 = 0L;
long _l2 = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("449217537","#-GoogleDrive.Sub \tDownloadFile",0);
// At 100 ms per tick this gives 120 seconds; if this download has not set _f_get_drive_ok by then,
// the timer falls back to _check_drive_db.
parent._check_drive_ct = (int) (1200);
_h_dl = new httpjob();
_h_dl._initialize(processBA,"",starter.getObject());
// alt=media asks the Drive API for the file content rather than its metadata; the bearer token is
// attached to the request that _download prepared.
_h_dl._download("https://www.googleapis.com/drive/v3/files/"+_id+"?alt=media");
_h_dl._getrequest().SetHeader("Authorization","Bearer "+parent._myaccesstoken);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_h_dl));
this.state = 38;
return;
case 38:
this.state = 1;
_h_dl = (httpjob) result[0];
break;

case 1:
this.state = 6;
if (_h_dl._success) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_instr = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_instr = _h_dl._getinputstream();
// Opened without append, so an older download file is replaced.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_instr.getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("449217554","GoogleDrive: FileDownloaded, {OK}",0);
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,300);
this.state = 39;
return;
case 39:
this.state = 6;
break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("449217557","GoogleDrive: FileDownloaded, {ERR}",0);
// On failure the user sees a toast, but a covidHK_download.db from an earlier run is still checked
// below.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("...無效的Google雲服務"),anywheresoftware.b4a.keywords.Common.False);
break;

case 6:
this.state = 7;
_h_dl._release();
break;

case 7:
this.state = 37;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK_download.db")) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
// Marks the Drive path as done so the timer fallback does nothing.
parent._f_get_drive_ok = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("...Google雲數據正常"),anywheresoftware.b4a.keywords.Common.False);
_l1 = 0L;
_l2 = 0L;
_l1 = anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK.db");
_l2 = anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK_download.db");
anywheresoftware.b4a.keywords.Common.LogImpl("449217568","Original database size: "+BA.NumberToString(_l1),0);
anywheresoftware.b4a.keywords.Common.LogImpl("449217569","Download database size: "+BA.NumberToString(_l2),0);
break;

case 10:
this.state = 33;
if (parent._db_update("covidHK_download.db")) { 
this.state = 12;
}else {
this.state = 32;
}
break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK_download.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK.db");
break;

case 13:
this.state = 16;
if (parent._sql1.IsInitialized()) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
parent._sql1.Close();
break;

case 16:
this.state = 17;
parent._sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK.db",anywheresoftware.b4a.keywords.Common.True);
parent._sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS cas(id INTEGER, lat TEXT,log TEXT,region TEXT,building TEXT,info TEXT, case_num INTEGER)");
parent._sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS building(id INTEGER, lat TEXT,log TEXT,region TEXT,building TEXT,info TEXT, case_num INTEGER, date TEXT)");
parent._sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS updata(id INTEGER, date INTEGER)");
break;

case 17:
this.state = 20;
if (parent._page_index==1) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(starter.mostCurrent._main.getObject()),"remove_case");
break;

case 20:
this.state = 21;
// Unlike _check_drive_db this path does not call wobbi._get_db_date here; it was already called
// inside _db_update.
parent._total = starter.mostCurrent._wobbi._total_cvid(processBA);
starter.mostCurrent._wobbi._load_total_cas(processBA);
starter.mostCurrent._wobbi._load_case(processBA);
break;

case 21:
this.state = 24;
if (parent._page_index==1) { 
this.state = 23;
}
break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(starter.mostCurrent._main.getObject()),"draw_cases");
// Main also redraws the database date on this path.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(starter.mostCurrent._main.getObject()),"display_db_date");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(starter.mostCurrent._main.getObject()),"total_summary");
parent._case_pt = (int) (-1);
break;

case 24:
this.state = 27;
if (parent._page_index==2) { 
this.state = 26;
}
break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(starter.mostCurrent._mymap.getObject()),"load_cases");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(starter.mostCurrent._mymap.getObject()),"display_db_date");
break;

case 27:
this.state = 30;
if (parent._page_index>2) { 
this.state = 29;
}
break;

case 29:
this.state = 30;
parent._f_cases_updated = anywheresoftware.b4a.keywords.Common.True;
break;

case 30:
this.state = 33;
anywheresoftware.b4a.keywords.Common.LogImpl("449217605","GoogleDrive: Database has updated and load to SQL",0);
break;

case 32:
this.state = 33;
anywheresoftware.b4a.keywords.Common.LogImpl("449217607","GoogleDrive: Does not need to update database",0);
break;

case 33:
this.state = 36;
if (parent._f_manual_download) { 
this.state = 35;
}
break;

case 35:
this.state = 36;
parent._f_manual_download = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("數據已經更新"),anywheresoftware.b4a.keywords.Common.False);
break;

case 36:
this.state = 37;
break;

case 37:
this.state = -1;
// Completes the wrapper returned by _downloadfile with Null.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.Null);
return;

            }
        }
    }
}
/**
 * Only logs; no retry is made here.
 */
public static String  _flp_connectionfailed(int _connectionresult) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("449545217","Failed to connect to location provider",0);
return "";
}
public static String  _flp_connectionsuccess() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("449479681","Connected to location provider",0);
// The toast is shown only if location had been reported missing.
if (_f_no_location) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Auto location function enable"),anywheresoftware.b4a.keywords.Common.True);
};
return "";
}
/**
 * Filters location updates in order: no permission drops the fix, otherwise it is stored in
 * _pre_change_loc even while main is paused; a paused main or disabled location stops there. Pages
 * 0 and 1 get the fix forwarded to main, and the first fix after _f_no_location re-enables auto
 * location and, on page 1, redraws.
 */
public static String  _flp_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
if (_f_location_permission==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
_pre_change_loc = _location1;
if (_f_main_pause) { 
return "";};
if (_f_location_en==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
if (_page_index<2) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(starter.mostCurrent._main.getObject()),"LocationChanged",(Object)(_location1));
 };
if (_f_no_location==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("449741842","Auto location function enable",0);
_f_no_location = anywheresoftware.b4a.keywords.Common.False;
// Resets _me_location when location comes back.
_me_location.Initialize();
if (_page_index==1) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(starter.mostCurrent._main.getObject()),"draw_bk");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(starter.mostCurrent._main.getObject()),"display_cases");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("開啟定位服務"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Loads the persisted download time; without misc.txt, _last_download_time stays as it was.
 */
public static String  _getlastdate() throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"misc.txt")) { 
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"misc.txt",anywheresoftware.b4a.keywords.Common.True);
_last_download_time = BA.ObjectToLongNumber(_raf.ReadB4XObject(_raf.CurrentPosition));
_raf.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("449086471","Saved Last time: "+BA.NumberToString(_last_download_time),0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("449086473","No misc.txt",0);
 };
return "";
}
/**
 * Exchanges a signed assertion for an access token; on success _tokeninformationfromresponse saves
 * it and starts the Drive file listing. A failure only releases the job, leaving the timer
 * countdown as the fallback.
 */
public static void  _gettokenfromauthorizationcode(String _code) throws Exception{
new ResumableSub_GetTokenFromAuthorizationCode(null,_code).resume(processBA, null);
}
public static class ResumableSub_GetTokenFromAuthorizationCode extends BA.ResumableSub {
public ResumableSub_GetTokenFromAuthorizationCode(starter parent,String _code) {
this.parent = parent;
this._code = _code;
}
starter parent;
String _code;
String _poststring = "";
httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("448758785","Getting access token from authorization code...",0);
// JWT bearer grant, the code is the signed assertion
_poststring = "grant_type=urn%3Aietf%3Aparams%3Aoauth%3Agrant-type%3Ajwt-bearer&assertion="+_code;
_j = new httpjob();
_j._initialize(processBA,"",starter.getObject());
// The grant is posted as a form body, so the content type is set to urlencoded to match.
_j._poststring("https://oauth2.googleapis.com/token",_poststring);
_j._getrequest().SetContentType("application/x-www-form-urlencoded; charset=utf-8");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 5;
return;
case 5:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
this.state = 4;
if (_j._success) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_tokeninformationfromresponse(_j._getstring());
break;

case 4:
this.state = -1;
_j._release();
break;

            }
        }
    }
}
/**
 * Runs every 100 ms. _location_det grows while either main or the map is not paused.
 */
public static String  _mytimer_tick() throws Exception{
if (_f_main_pause==anywheresoftware.b4a.keywords.Common.False || _f_map_pause==anywheresoftware.b4a.keywords.Common.False) { 
_location_det = (int) (_location_det+1);
 };
// Counts down to the next database check
if (_check_drive_ct>0) { 
_check_drive_ct = (int) (_check_drive_ct-1);
if (_check_drive_ct==0) { 
// Example: _check_drive_ct 100 reaches 0 after 100 ticks, about 10 seconds, and runs the check
// once.
_check_drive_db();
 };
 };
return "";
}
/**
 * Creates every global object and sets defaults for one process; _service_init later overrides
 * many of these values.
 */
public static String  _process_globals() throws Exception{
_ti = new _tokeninformation();
_myaccesstoken = "";
_f_get_drive_ok = anywheresoftware.b4a.keywords.Common.False;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_flp = new uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper();
_f_main_pause = false;
_f_map_pause = false;
_flpstarted = anywheresoftware.b4a.keywords.Common.False;
_gps1 = new anywheresoftware.b4a.gps.GPS();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_location_det = (int) (0);
_display_ct = (int) (0);
_panel_ct = (int) (0);
_page_index = (int) (0);
_page_index_last = (int) (0);
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_provider = new fileprovider();
_f_my_location = anywheresoftware.b4a.keywords.Common.False;
_f_notify_act = anywheresoftware.b4a.keywords.Common.False;
_f_user_close = anywheresoftware.b4a.keywords.Common.False;
_f_draw_cases = anywheresoftware.b4a.keywords.Common.False;
_f_webview_ok = anywheresoftware.b4a.keywords.Common.False;
_f_main_draw_cases = anywheresoftware.b4a.keywords.Common.False;
_f_cases_updated = anywheresoftware.b4a.keywords.Common.False;
_vist_web_ct = (int) (0);
_max_visit = (int) (0);
_map_index = (byte) (0);
_me_location = new anywheresoftware.b4a.gps.LocationWrapper();
_target_loc = new anywheresoftware.b4a.gps.LocationWrapper();
_pre_change_loc = new anywheresoftware.b4a.gps.LocationWrapper();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_ks = new keyvaluestore();
_check_db_last = 0L;
_network_type = 0;
_total = 0;
_total14 = 0;
_total28 = 0;
_f_audio = true;
_f_auto = true;
_f_alert_need = false;
_alert_range = 0;
_scan_period = 0;
_scan_time = 0;
_scan_chg = 0;
_last_scan_num = 0;
_check_drive_ct = 0;
_load_ad_ct = 0;
_load_visit_ad_ct = 0;
// Fixed 12-byte buffer matching the settings layout read in _service_init.
_sets = new byte[(int) (12)];
_db_datetime = 0L;
_f_scan_14 = false;
_f_scan_28 = false;
_f_reload_case = false;
_case_pt = 0;
_f_location_en = false;
_f_scan = false;
_f_radar_init = false;
_rowidlist = new anywheresoftware.b4a.objects.collections.List();
_buildrowidlist = new anywheresoftware.b4a.objects.collections.List();
_f_no_location = false;
_my_dir = "";
_shutdown_ct = 0;
_baner_ad_ct = 0;
_consent = new anywheresoftware.b4a.admobwrapper.ConsentManager();
_f_manual_download = anywheresoftware.b4a.keywords.Common.False;
_last_download_time = 0L;
_f_service_create = anywheresoftware.b4a.keywords.Common.False;
_f_location_permission = anywheresoftware.b4a.keywords.Common.False;
_f_after_consent = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Clears only location and drawing flags; other globals keep their values.
 */
public static String  _reset_all_settings() throws Exception{
_f_my_location = anywheresoftware.b4a.keywords.Common.False;
_f_draw_cases = anywheresoftware.b4a.keywords.Common.False;
_f_no_location = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Saves _last_download_time as a serialized object at position 0 of misc.txt, where _getlastdate
 * reads it back.
 */
public static String  _savelastdate() throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"misc.txt",anywheresoftware.b4a.keywords.Common.False);
_raf.WriteB4XObject(_last_download_time,_raf.CurrentPosition);
_raf.Close();
return "";
}
/**
 * Persists the whole token record to token.txt for _check_available_token to reuse on the next
 * start.
 */
public static String  _savetoken() throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"token.txt",anywheresoftware.b4a.keywords.Common.False);
_raf.WriteB4XObject(_ti,_raf.CurrentPosition);
_raf.Close();
return "";
}
public static String  _service_create() throws Exception{
_service_init();
return "";
}
/**
 * Closes the key-value store and the database, stops location updates if running, and clears
 * location flags.
 */
public static String  _service_destroy() throws Exception{
_ks._close();
_sql1.Close();
_stopflp();
_reset_all_settings();
return "";
}
/**
 * Resets the globals, opens the databases, connects location, starts the timer, applies stored or
 * default settings, then decides whether to download a newer database. The steps run in this order
 * because _check_last needs the time from _getlastdate, and the download decision checks whether
 * _sql1 opened.
 */
public static String  _service_init() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_map_index = (byte) (0);
_f_get_drive_ok = anywheresoftware.b4a.keywords.Common.False;
_f_main_pause = anywheresoftware.b4a.keywords.Common.False;
_f_map_pause = anywheresoftware.b4a.keywords.Common.False;
_page_index = (int) (0);
_f_my_location = anywheresoftware.b4a.keywords.Common.False;
_f_notify_act = anywheresoftware.b4a.keywords.Common.False;
_f_user_close = anywheresoftware.b4a.keywords.Common.False;
_f_draw_cases = anywheresoftware.b4a.keywords.Common.False;
_f_webview_ok = anywheresoftware.b4a.keywords.Common.False;
_f_main_draw_cases = anywheresoftware.b4a.keywords.Common.False;
_vist_web_ct = (int) (0);
// Default values; some are replaced below by settings.txt or by the no-settings defaults.
_max_visit = (int) (50);
_check_db_last = (long) (0);
_f_audio = anywheresoftware.b4a.keywords.Common.True;
_f_auto = anywheresoftware.b4a.keywords.Common.True;
_f_alert_need = anywheresoftware.b4a.keywords.Common.False;
_alert_range = (int) (500);
_scan_period = (int) (30);
_scan_time = (int) (10);
_scan_chg = (int) (500);
_last_scan_num = (int) (-1);
// Fallback countdown of about 10 seconds; the download decision below keeps it, sets 500, or sets
// 0.
_check_drive_ct = (int) (100);
_f_scan_14 = anywheresoftware.b4a.keywords.Common.True;
_f_scan_28 = anywheresoftware.b4a.keywords.Common.False;
_f_reload_case = anywheresoftware.b4a.keywords.Common.False;
_case_pt = (int) (-1);
_f_location_en = anywheresoftware.b4a.keywords.Common.False;
_f_scan = anywheresoftware.b4a.keywords.Common.False;
_f_radar_init = anywheresoftware.b4a.keywords.Common.False;
_f_no_location = anywheresoftware.b4a.keywords.Common.False;
_shutdown_ct = (int) (0);
_baner_ad_ct = (int) (0);
_f_manual_download = anywheresoftware.b4a.keywords.Common.False;
_last_download_time = (long) (0);
_f_location_permission = anywheresoftware.b4a.keywords.Common.False;
_load_visit_ad_ct = (int) (0);
_load_ad_ct = (int) (0);
_rowidlist.Initialize();
_buildrowidlist.Initialize();
_my_dir = _rp.GetSafeDirDefaultExternal("");
// On first run the bundled database is copied from assets, but only when no connection is open and
// no internal copy exists.
if (_sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK.db")==anywheresoftware.b4a.keywords.Common.False && anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"covidHK.db")==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"covidHK.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK.db");
anywheresoftware.b4a.keywords.Common.LogImpl("448562226","Copy covidHK.db to DirInteral",0);
 };
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK.db")==anywheresoftware.b4a.keywords.Common.True) { 
// Opened without the create flag, so this runs only for an existing file; the veh table is created
// only here, not after a reload.
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"covidHK.db",anywheresoftware.b4a.keywords.Common.False);
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS cas(id INTEGER, lat TEXT,log TEXT,region TEXT,building TEXT,info TEXT, case_num INTEGER)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS building(id INTEGER, lat TEXT,log TEXT,region TEXT,building TEXT,info TEXT, case_num INTEGER, date TEXT)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS updata(id INTEGER, date INTEGER)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS veh(title TEXT,da TEXT, DA_en TEXT,date TEXT,cases TEXT,info TEXT,typ INTEGER,case_num INTEGER)");
anywheresoftware.b4a.keywords.Common.LogImpl("448562237","Load SQL1",0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("448562239","Fail to load SQL1 since no covidHK.db",0);
 };
// labels.db is seeded from assets when missing, then opened as the key-value store.
if (_ks.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"labels.db")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"labels.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"labels.db");
 };
_ks._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"labels.db");
 };
anywheresoftware.b4a.keywords.Common.LogImpl("448562249","ks keys: "+BA.NumberToString(_ks._listkeys().getSize()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("448562250","Starter service create 1",0);
if (_page_index<3) { 
// The event prefix flp routes connection and location events to the _flp_ subs above.
_flp.Initialize(processBA,"flp");
_flp.Connect();
 };
_gps1.Initialize("GPS");
_me_location.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("448562261","Starter service create 2",0);
// Event name Mytimer routes each 100 ms tick to _mytimer_tick.
_timer1.Initialize(processBA,"Mytimer",(long) (100));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_provider._initialize(processBA);
anywheresoftware.b4a.keywords.Common.LogImpl("448562267","Starter service create 3",0);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings.txt")) { 
_sets = mostCurrent._wobbi._filetobytes(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings.txt");
// sets(0) selects the scan window: 1 = 14 days, 2 = 28 days, 3 = both
switch (BA.switchObjectToInt(_sets[(int) (0)],(byte) (1),(byte) (2),(byte) (3))) {
// switchObjectToInt returns 0, 1 or 2 for byte values 1, 2 and 3; any other value matches no case
// and keeps the defaults set above, 14 days on and 28 days off.
case 0: {
_f_scan_14 = anywheresoftware.b4a.keywords.Common.True;
_f_scan_28 = anywheresoftware.b4a.keywords.Common.False;
 break; }
case 1: {
_f_scan_28 = anywheresoftware.b4a.keywords.Common.True;
_f_scan_14 = anywheresoftware.b4a.keywords.Common.False;
 break; }
case 2: {
_f_scan_14 = anywheresoftware.b4a.keywords.Common.True;
_f_scan_28 = anywheresoftware.b4a.keywords.Common.True;
 break; }
}
;
// Bytes are read unsigned; two-byte values are big-endian
_alert_range = (int) (anywheresoftware.b4a.keywords.Common.Bit.And(255,_sets[(int) (1)])*256+anywheresoftware.b4a.keywords.Common.Bit.And(255,_sets[(int) (2)]));
_scan_chg = (int) (anywheresoftware.b4a.keywords.Common.Bit.And(255,_sets[(int) (3)])*256+anywheresoftware.b4a.keywords.Common.Bit.And(255,_sets[(int) (4)]));
// Single bytes, so 0 to 255.
_scan_period = (int) (anywheresoftware.b4a.keywords.Common.Bit.And(255,_sets[(int) (5)]));
_scan_time = (int) (anywheresoftware.b4a.keywords.Common.Bit.And(255,_sets[(int) (6)]));
// Only the value 1 enables a flag; any other byte disables it.
if (_sets[(int) (7)]==1) { 
_f_auto = anywheresoftware.b4a.keywords.Common.True;
 }else {
_f_auto = anywheresoftware.b4a.keywords.Common.False;
 };
if (_sets[(int) (8)]==1) { 
_f_audio = anywheresoftware.b4a.keywords.Common.True;
 }else {
_f_audio = anywheresoftware.b4a.keywords.Common.False;
 };
if (_sets[(int) (9)]==1) { 
_f_alert_need = anywheresoftware.b4a.keywords.Common.True;
 }else {
_f_alert_need = anywheresoftware.b4a.keywords.Common.False;
 };
if (_sets[(int) (11)]==1) { 
_f_location_en = anywheresoftware.b4a.keywords.Common.True;
 }else {
_f_location_en = anywheresoftware.b4a.keywords.Common.False;
 };
_map_index = _sets[(int) (10)];
 }else {
_f_scan_14 = anywheresoftware.b4a.keywords.Common.True;
_f_scan_28 = anywheresoftware.b4a.keywords.Common.True;
_alert_range = (int) (500);
_scan_chg = (int) (500);
_scan_period = (int) (1);
_scan_time = (int) (15);
_f_auto = anywheresoftware.b4a.keywords.Common.False;
_f_audio = anywheresoftware.b4a.keywords.Common.True;
_f_alert_need = anywheresoftware.b4a.keywords.Common.True;
_map_index = (byte) (0);
_f_location_en = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._wobbi._settingtofile(processBA);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("448562337","Starter service create 4",0);
new anywheresoftware.b4a.admobwrapper.AdViewWrapper.MobileAdsWrapper().Initialize();
_jo = new anywheresoftware.b4j.object.JavaObject();
// MobileAds is reached by reflection to mute ad audio app-wide.
_jo.InitializeStatic("com.google.android.gms.ads.MobileAds");
_jo.RunMethod("setAppMuted",new Object[]{anywheresoftware.b4a.keywords.Common.True});
anywheresoftware.b4a.keywords.Common.LogImpl("448562347","Starter service create 5",0);
// Must precede _check_last so the 8-hour throttle uses the saved time.
_getlastdate();
anywheresoftware.b4a.keywords.Common.LogImpl("448562350","Starter service create 7",0);
_network_type = (int) (1);
// Download when the local database looks stale and the network is up, or when no database is loaded
if ((_check_last() && _check_db_status() && mostCurrent._wobbi._network_connected(processBA)) || _sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_f_get_drive_ok = anywheresoftware.b4a.keywords.Common.False;
// With a cached token the Drive listing starts now and the fallback countdown becomes 500 ticks,
// about 50 seconds; otherwise a token is requested and the countdown stays at 100.
if (_check_available_token()) { 
_showfilelist("");
_check_drive_ct = (int) (500);
 }else {
_gettokenfromauthorizationcode(mostCurrent._wobbi._make_googledrive_jwt(processBA));
 };
 }else {
// Nothing to download: the flag is set and a zero countdown keeps the timer from triggering
// _check_drive_db.
_f_get_drive_ok = anywheresoftware.b4a.keywords.Common.True;
_check_drive_ct = (int) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("448562366","Current database file seems updated, no need to download",0);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("448562369","Starter service create 8",0);
// Consent runs last and asynchronously; its result shows up later in _f_after_consent.
_admob_consent();
anywheresoftware.b4a.keywords.Common.LogImpl("448562376","Starter service create 6",0);
_f_service_create = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Leaves automatic foreground mode and runs initialization only if _service_create did not finish
 * it.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
anywheresoftware.b4a.keywords.Common.LogImpl("448431107","Starter server start",0);
if (_f_service_create==anywheresoftware.b4a.keywords.Common.False) { 
_service_init();};
return "";
}
/**
 * Lists the user's non-folder, non-trashed Drive files, optionally limited to one parent folder,
 * and starts a download for each file named covidHK.db; it returns a wrapper so callers can wait
 * on it.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _showfilelist(String _parentfolderid) throws Exception{
ResumableSub_ShowFileList wrapper = new ResumableSub_ShowFileList(null,_parentfolderid);
wrapper.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), wrapper);
}
public static class ResumableSub_ShowFileList extends BA.ResumableSub {
public ResumableSub_ShowFileList(starter parent,String _parentfolderid) {
this.parent = parent;
this._parentfolderid = _parentfolderid;
}
starter parent;
String _parentfolderid;
httpjob _h_sfl = null;
anywheresoftware.b4a.objects.collections.List _filelisteexport = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.Map _fileentry = null;
anywheresoftware.b4a.objects.collections.JSONParser _j = null;
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
int step23;
int limit23;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_h_sfl = new httpjob();
_h_sfl._initialize(processBA,"",starter.getObject());
break;

case 1:
this.state = 6;
// An empty folder id lists across the user's files; otherwise the query adds the parent
// constraint.
if ((_parentfolderid).equals("")) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_h_sfl._download2("https://www.googleapis.com/drive/v3/files",new String[]{"access_token",parent._myaccesstoken,"corpora","user","q","mimeType!='application/vnd.google-apps.folder' and trashed=false"});
break;

case 5:
this.state = 6;
_h_sfl._download2("https://www.googleapis.com/drive/v3/files",new String[]{"access_token",parent._myaccesstoken,"corpora","user","q","mimeType!='application/vnd.google-apps.folder' and '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_parentfolderid)+"' in parents and trashed=false"});
break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_h_sfl));
this.state = 24;
return;
case 24:
this.state = 7;
_h_sfl = (httpjob) result[0];
break;

case 7:
this.state = 23;
if (_h_sfl._success) { 
this.state = 9;
}else {
this.state = 22;
}
break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("449152016",_h_sfl._getstring(),0);
_filelisteexport = new anywheresoftware.b4a.objects.collections.List();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_fileentry = new anywheresoftware.b4a.objects.collections.Map();
_j = new anywheresoftware.b4a.objects.collections.JSONParser();
_files = new anywheresoftware.b4a.objects.collections.List();
_j.Initialize(_h_sfl._getstring());
_files.Initialize();
_map1 = _j.NextObject();
// The response's files array holds one map per file with at least name and id.
_files = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_map1.Get((Object)("files"))));
break;

case 10:
this.state = 13;
if (_filelisteexport.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_filelisteexport.Initialize();
_filelisteexport.Clear();
break;

case 13:
this.state = 20;
step23 = 1;
// Loops from 0 to size - 1; an empty files list gives a limit of -1, so the body is skipped.
limit23 = (int) (_files.getSize()-1);
_i = (int) (0) ;
this.state = 25;
break;

case 25:
this.state = 20;
if ((step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23)) this.state = 15;
break;

case 26:
this.state = 25;
_i = ((int)(0 + _i + step23));
break;

case 15:
this.state = 16;
_fileentry = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_files.Get(_i)));
// Each entry is kept as name: id and logged.
_filelisteexport.Add((Object)(BA.ObjectToString(_fileentry.Get((Object)("name")))+": "+BA.ObjectToString(_fileentry.Get((Object)("id")))));
anywheresoftware.b4a.keywords.Common.LogImpl("449152053",BA.ObjectToString(_fileentry.Get((Object)("name")))+": "+BA.ObjectToString(_fileentry.Get((Object)("id"))),0);
break;

case 16:
this.state = 19;
if ((_fileentry.Get((Object)("name"))).equals((Object)("covidHK.db"))) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("449152056","Found database on server",0);
// The download is started without waiting; several files with this name would each start one.
_downloadfile(BA.ObjectToString(_fileentry.Get((Object)("id"))),"covidHK_download.db");
// Pushes the timer fallback to 900 ticks, about 90 seconds, while the download runs.
parent._check_drive_ct = (int) (900);
break;

case 19:
this.state = 26;
break;

case 20:
this.state = 23;
break;

case 22:
this.state = 23;
// The listing failure is only logged; the countdown set by the caller remains as the fallback.
anywheresoftware.b4a.keywords.Common.LogImpl("449152063","ErrorMessage="+_h_sfl._errormessage,0);
break;

case 23:
this.state = -1;
_h_sfl._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.Null);
return;

            }
        }
    }
}
/**
 * Requests location updates once the provider is connected, skipping if permission or location is
 * off; it polls once a second until connected, and _flpstarted keeps updates from being requested
 * twice.
 */
public static void  _start_flp() throws Exception{
new ResumableSub_Start_FLP(null).resume(processBA, null);
}
public static class ResumableSub_Start_FLP extends BA.ResumableSub {
public ResumableSub_Start_FLP(starter parent) {
this.parent = parent;
}
starter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
if (parent._f_location_permission==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// Returning here ends the sub; no Sleep or WaitFor is pending, so it is not resumed.
return;

case 4:
this.state = 7;
if (parent._f_location_en==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
return;

case 7:
// Wait until the location provider is connected
this.state = 10;
if (parent._flp.IsConnected()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}
break;

case 9:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("449676298","Waiting for starter FLP connected",0);
// After the one-second sleep the state returns to 7 and the connection is checked again.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,1000);
this.state = 14;
return;
case 14:
this.state = 7;
break;

case 10:
this.state = 13;
if (parent._flpstarted==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
parent._flp.RequestLocationUpdates(_createlocationrequest().getObject());
parent._flpstarted = anywheresoftware.b4a.keywords.Common.True;
break;

case 13:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Same flow as _start_flp, with one more exit: it also does nothing while _f_no_location is set.
 */
public static void  _startflp() throws Exception{
new ResumableSub_StartFLP(null).resume(processBA, null);
}
public static class ResumableSub_StartFLP extends BA.ResumableSub {
public ResumableSub_StartFLP(starter parent) {
this.parent = parent;
}
starter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
if (parent._f_location_permission==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
return;

case 4:
this.state = 7;
if (parent._f_location_en==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
return;

case 7:
this.state = 10;
if (parent._f_no_location) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
return;

case 10:
// Wait until the location provider is connected
this.state = 13;
if (parent._flp.IsConnected()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}
break;

case 12:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("449610766","Waiting for starter FLP connected",0);
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,1000);
this.state = 17;
return;
case 17:
this.state = 10;
break;

case 13:
this.state = 16;
if (parent._flpstarted==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
parent._flp.RequestLocationUpdates(_createlocationrequest().getObject());
parent._flpstarted = anywheresoftware.b4a.keywords.Common.True;
break;

case 16:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Removes location updates only when they were started and _f_no_location is false, then clears
 * _flpstarted so a later start can request them again.
 */
public static String  _stopflp() throws Exception{
if (_f_no_location==anywheresoftware.b4a.keywords.Common.False && _flpstarted==anywheresoftware.b4a.keywords.Common.True) { 
_flp.RemoveLocationUpdates();
_flpstarted = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Fills _ti from the token endpoint's JSON, saves it to token.txt and starts the Drive listing.
 * Example: expires_in 3600 at time T stores AccessExpiry = T + 3,600,000 - 300,000 = T +
 * 3,300,000.
 */
public static String  _tokeninformationfromresponse(String _j1) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _item = null;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_j1);
_item = new anywheresoftware.b4a.objects.collections.Map();
_item = _parser.NextObject();
// Expiry is stored 5 minutes early
_ti.AccessExpiry = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+BA.ObjectToNumber(_item.Get((Object)("expires_in")))*1000-300000);
_ti.AccessToken = BA.ObjectToString(_item.Get((Object)("access_token")));
// A refresh token is stored only when the response carries one; otherwise the previous value
// stays.
if (_item.ContainsKey((Object)("refresh_token"))) { 
_ti.RefreshToken = BA.ObjectToString(_item.Get((Object)("refresh_token")));};
_ti.Valid = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("448824330","Token received. Expires: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(_ti.AccessExpiry)),0);
anywheresoftware.b4a.keywords.Common.LogImpl("448824332","token type: "+BA.ObjectToString(_item.Get((Object)("token_type"))),0);
anywheresoftware.b4a.keywords.Common.LogImpl("448824333","scope: "+BA.ObjectToString(_item.Get((Object)("scope"))),0);
// The new token becomes the one used by _showfilelist, which is called right after saving.
_myaccesstoken = _ti.AccessToken;
_savetoken();
_showfilelist("");
return "";
}
/**
 * Plain record types: each Initialize sets IsInitialized and zero or empty defaults, and toString
 * delegates to BA.TypeToString.
 */
public static class _pointer{
public boolean IsInitialized;
public int ID;
public int prex;
public int prey;
public int nowx;
public int nowy;
public void Initialize() {
IsInitialized = true;
ID = 0;
prex = 0;
prey = 0;
nowx = 0;
nowy = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _scan_case{
public boolean IsInitialized;
public int distance;
public int index;
public void Initialize() {
IsInitialized = true;
distance = 0;
index = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Fields parallel the building table columns, with lon where the table has log.
 */
public static class _one_case{
public boolean IsInitialized;
public String region;
public String building;
public String lat;
public String lon;
public String info;
public int case_num;
public String date;
public void Initialize() {
IsInitialized = true;
region = "";
building = "";
lat = "";
lon = "";
info = "";
case_num = 0;
date = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _line_point{
public boolean IsInitialized;
public int x1;
public int y1;
public int x2;
public int y2;
public boolean f_delete;
public void Initialize() {
IsInitialized = true;
x1 = 0;
y1 = 0;
x2 = 0;
y2 = 0;
f_delete = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _range_case{
public boolean IsInitialized;
public int distance;
public String title;
public String content;
public int typ;
public void Initialize() {
IsInitialized = true;
distance = 0;
title = "";
content = "";
typ = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Serialized whole to token.txt; AccessExpiry is in milliseconds and already five minutes short of
 * the server's expiry.
 */
public static class _tokeninformation{
public boolean IsInitialized;
public String AccessToken;
public String RefreshToken;
public long AccessExpiry;
public boolean Valid;
public void Initialize() {
IsInitialized = true;
AccessToken = "";
RefreshToken = "";
AccessExpiry = 0L;
Valid = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Initialize creates new panel and label wrappers; they still need initializing before they are
 * shown.
 */
public static class _case_p{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper bk;
public anywheresoftware.b4a.objects.LabelWrapper title;
public anywheresoftware.b4a.objects.LabelWrapper pt;
public String direction;
public void Initialize() {
IsInitialized = true;
bk = new anywheresoftware.b4a.objects.PanelWrapper();
title = new anywheresoftware.b4a.objects.LabelWrapper();
pt = new anywheresoftware.b4a.objects.LabelWrapper();
direction = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
