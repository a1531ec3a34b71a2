package com.VelneRel.RadarHK;

import anywheresoftware.b4a.BA;

/**
 * Code module shared by the pages and services: loading the cases from starter's database, the
 * settings record, the alert range text, the network state, a beep and the Drive sign-in assertion.
 */
public class wobbi {
private static wobbi mostCurrent = new wobbi();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

public anywheresoftware.b4a.keywords.Common __c = null;
public static com.VelneRel.RadarHK.starter._one_case[] _cases = null;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public about _about = null;
public help _help = null;
public mymap _mymap = null;
public report _report = null;
public setup _setup = null;
public visit _visit = null;
public starter _starter = null;
public tracker _tracker = null;
public httputils2service _httputils2service = null;
public com.VelneRel.RadarHK.xuiviewsutils _xuiviewsutils = null;

public static String  _process_globals() throws Exception{
_cases = new com.VelneRel.RadarHK.starter._one_case[(int) (0)];
return "";
}
/**
 * The alert range as shown to the user: metres under 1000 (500米), else kilometres (1公里, 1.2公里).
 */
public static String  _display_alert_range(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._starter._alert_range<1000) { 
return BA.NumberToString(mostCurrent._starter._alert_range)+"米";};
return anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._starter._alert_range/(double)1000,(int) (1),(int) (3))+"公里";
}
/**
 * Reads a whole file into bytes (starter reads settings.txt back with it).
 */
public static byte[]  _filetobytes(anywheresoftware.b4a.BA _ba,String _dir,String _filename) throws Exception{
return java.nio.file.Files.readAllBytes(new java.io.File(_dir,_filename).toPath());
}
/**
 * Counts the loaded cases within starter._alert_range metres (inclusive, whole metres as report
 * counts them) of the location. The tracker notifies with this number.
 */
public static int  _find_case_num(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.gps.LocationWrapper _loc) throws Exception{
int _n = 0;
int _i = 0;
anywheresoftware.b4a.gps.LocationWrapper _l2 = null;
_l2 = new anywheresoftware.b4a.gps.LocationWrapper();
{
final int limit4 = (int) (_cases.length-1);
for (_i = (int) (0); _i <= limit4; _i = ((int)(0 + _i + 1)) ) {
_l2.Initialize2(_cases[_i].lat,_cases[_i].lon);
if ((int) (_loc.DistanceTo((android.location.Location)(_l2.getObject())))<=mostCurrent._starter._alert_range) { 
_n = (int) (_n+1);};
 }
};
return _n;
}
/**
 * starter._db_datetime = the date (ticks) of the last row of table updata.
 */
public static String  _get_db_date(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
if (mostCurrent._starter._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
_res = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(mostCurrent._starter._sql1.ExecQuery("SELECT date FROM updata ORDER BY rowid DESC LIMIT 1")));
if (_res.NextRow()) { 
mostCurrent._starter._db_datetime = _res.GetLong("date");};
_res.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("45505033","Database date: "+anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._starter._db_datetime),0);
return "";
}
/**
 * Rows of one table: residences (cas) or visited places (building).
 */
private static int  _count_rows(anywheresoftware.b4a.BA _ba,String _table) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
int _n = 0;
if (mostCurrent._starter._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return (int) (0);};
_res = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(mostCurrent._starter._sql1.ExecQuery("SELECT COUNT(*) FROM "+_table)));
_res.NextRow();
_n = _res.GetInt2((int) (0));
_res.Close();
return _n;
}
/**
 * starter._total14 and _total28: rows of the kinds switched on, 0 for a kind switched off.
 */
public static String  _load_total_cas(anywheresoftware.b4a.BA _ba) throws Exception{
mostCurrent._starter._total14 = (int) (0);
mostCurrent._starter._total28 = (int) (0);
if (mostCurrent._starter._f_scan_14) { 
mostCurrent._starter._total14 = _count_rows(_ba,"cas");};
if (mostCurrent._starter._f_scan_28) { 
mostCurrent._starter._total28 = _count_rows(_ba,"building");};
return "";
}
/**
 * Fills _cases: residences (cas) first when _f_scan_14, then visited places (building, with
 * their date) when _f_scan_28. Longitude comes from column log; NULLs become "" or 0.
 */
public static String  _load_case(anywheresoftware.b4a.BA _ba) throws Exception{
java.util.ArrayList<com.VelneRel.RadarHK.starter._one_case> _all = null;
_all = new java.util.ArrayList<com.VelneRel.RadarHK.starter._one_case>();
if (mostCurrent._starter._sql1.IsInitialized()) { 
if (mostCurrent._starter._f_scan_14) { 
_read_cases(_ba,"SELECT lat, log, region, building, info, case_num, '' AS date FROM cas ORDER BY rowid",_all);};
if (mostCurrent._starter._f_scan_28) { 
_read_cases(_ba,"SELECT lat, log, region, building, info, case_num, date FROM building ORDER BY rowid",_all);};
 };
_cases = _all.toArray(new com.VelneRel.RadarHK.starter._one_case[0]);
anywheresoftware.b4a.keywords.Common.LogImpl("45570574","Cases loaded: "+BA.NumberToString(_cases.length),0);
return "";
}
private static String  _read_cases(anywheresoftware.b4a.BA _ba,String _query,java.util.ArrayList<com.VelneRel.RadarHK.starter._one_case> _all) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
com.VelneRel.RadarHK.starter._one_case _c = null;
_res = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(mostCurrent._starter._sql1.ExecQuery(_query)));
while (_res.NextRow()) {
_c = new com.VelneRel.RadarHK.starter._one_case();
_c.Initialize();
_c.lat = _nz(_res.GetString("lat"));
_c.lon = _nz(_res.GetString("log"));
_c.region = _nz(_res.GetString("region"));
_c.building = _nz(_res.GetString("building"));
_c.info = _nz(_res.GetString("info"));
_c.case_num = _res.GetInt2((int) (5));
_c.date = _nz(_res.GetString("date"));
_all.add(_c);
}
_res.Close();
return "";
}
private static String _nz(String _s) {
return _s == null ? "" : _s;
}
/**
 * Whether the device has a connected network.
 */
public static boolean  _network_connected(anywheresoftware.b4a.BA _ba) throws Exception{
android.net.ConnectivityManager _cm = (android.net.ConnectivityManager) BA.applicationContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
android.net.NetworkInfo _ni = (_cm == null) ? null : _cm.getActiveNetworkInfo();
return _ni != null && _ni.isConnected();
}
/**
 * Writes the 12-byte settings record that starter._service_init reads back: 0 kinds (1 = 14 days,
 * 2 = 28 days, 3 = both), 1-2 alert_range and 3-4 scan_chg big-endian, 5 scan_period, 6 scan_time,
 * 7 auto, 8 audio, 9 alert_need, 10 map_index, 11 location enabled.
 */
public static String  _settingtofile(anywheresoftware.b4a.BA _ba) throws Exception{
byte[] _b = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
_b = new byte[(int) (12)];
_b[(int) (0)] = (byte) ((mostCurrent._starter._f_scan_14 ? 1 : 0)+(mostCurrent._starter._f_scan_28 ? 2 : 0));
_b[(int) (1)] = (byte) (mostCurrent._starter._alert_range/256);
_b[(int) (2)] = (byte) (mostCurrent._starter._alert_range%256);
_b[(int) (3)] = (byte) (mostCurrent._starter._scan_chg/256);
_b[(int) (4)] = (byte) (mostCurrent._starter._scan_chg%256);
_b[(int) (5)] = (byte) (mostCurrent._starter._scan_period);
_b[(int) (6)] = (byte) (mostCurrent._starter._scan_time);
_b[(int) (7)] = (byte) (mostCurrent._starter._f_auto ? 1 : 0);
_b[(int) (8)] = (byte) (mostCurrent._starter._f_audio ? 1 : 0);
_b[(int) (9)] = (byte) (mostCurrent._starter._f_alert_need ? 1 : 0);
_b[(int) (10)] = mostCurrent._starter._map_index;
_b[(int) (11)] = (byte) (mostCurrent._starter._f_location_en ? 1 : 0);
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings.txt",anywheresoftware.b4a.keywords.Common.False);
_out.WriteBytes(_b,(int) (0),(int) (12));
_out.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("45636119","Settings saved",0);
return "";
}
public static int  _total_cvid(anywheresoftware.b4a.BA _ba) throws Exception{
int _n = 0;
if (mostCurrent._starter._f_scan_14) { 
_n = (int) (_n+_count_rows(_ba,"cas"));};
if (mostCurrent._starter._f_scan_28) { 
_n = (int) (_n+_count_rows(_ba,"building"));};
return _n;
}
public static String  _webviewassetfile(anywheresoftware.b4a.BA _ba,String _filename) throws Exception{
return "file:///android_asset/"+_filename;
}
/**
 * Plays a sine tone of the given pitch (Hz), length (ms) and volume (0..1); released after it ends.
 * A device without audio only logs.
 */
public static String  _beep_on1(anywheresoftware.b4a.BA _ba,int _frequency,int _duration,float _volume) throws Exception{
try {
final int rate = 8000;
int n = Math.max(1, rate * _duration / 1000);
// 16-bit little-endian PCM samples
byte[] buf = new byte[2 * n];
for (int i = 0; i < n; i++) {
    short s = (short) (Math.sin(2 * Math.PI * i * _frequency / rate) * 32767);
    buf[2 * i] = (byte) s;
    buf[2 * i + 1] = (byte) (s >> 8);
}
int size = Math.max(n * 2, android.media.AudioTrack.getMinBufferSize(rate, android.media.AudioFormat.CHANNEL_OUT_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT));
final android.media.AudioTrack at = new android.media.AudioTrack(android.media.AudioManager.STREAM_MUSIC, rate,
    android.media.AudioFormat.CHANNEL_OUT_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT, size, android.media.AudioTrack.MODE_STREAM);
at.setVolume(_volume);
at.play();
// the whole tone fits the buffer, so the write does not block the main thread
at.write(buf, 0, 2 * n, android.media.AudioTrack.WRITE_NON_BLOCKING);
BA.handler.postDelayed(new Runnable() { public void run() { at.release(); } }, _duration + 100);
} catch (Exception e) {
anywheresoftware.b4a.keywords.Common.LogImpl("45701650","beep: "+e,0);
}
return "";
}
/**
 * The signed JWT assertion (RS256) that starter trades for an access token: issuer = the service
 * account's client_email, Drive read-only scope, the token URL as audience, valid for one hour.
 * The service account comes from the asset service_account.json (client_email, private_key PEM).
 */
public static String  _make_googledrive_jwt(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _sa = null;
String _pem = "";
long _iat = 0L;
String _unsigned = "";
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize2((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"service_account.json").getObject()),"UTF-8");
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_tr.ReadAll());
_tr.Close();
_sa = _parser.NextObject();
_pem = BA.ObjectToString(_sa.Get((Object)("private_key"))).replaceAll("-----[A-Z ]+-----|\\s","");
// wall clock in seconds, as the token endpoint checks it
_iat = (long) (System.currentTimeMillis()/1000);
_unsigned = _b64("{\"alg\":\"RS256\",\"typ\":\"JWT\"}".getBytes("UTF-8"))+"."+_b64(("{\"iss\":\""+BA.ObjectToString(_sa.Get((Object)("client_email")))+"\",\"scope\":\"https://www.googleapis.com/auth/drive.readonly\",\"aud\":\"https://oauth2.googleapis.com/token\",\"iat\":"+_iat+",\"exp\":"+(_iat+3600)+"}").getBytes("UTF-8"));
java.security.Signature _sig = java.security.Signature.getInstance("SHA256withRSA");
_sig.initSign(java.security.KeyFactory.getInstance("RSA").generatePrivate(new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(_pem))));
_sig.update(_unsigned.getBytes("UTF-8"));
anywheresoftware.b4a.keywords.Common.LogImpl("45767187","JWT made for "+BA.ObjectToString(_sa.Get((Object)("client_email"))),0);
return _unsigned+"."+_b64(_sig.sign());
}
private static String _b64(byte[] _b) {
return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(_b);
}
}
