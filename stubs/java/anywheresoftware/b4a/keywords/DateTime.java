// Stand-in for the B4A runtime's DateTime keyword (anywheresoftware.b4a.keywords.DateTime): ticks are ms since 1970.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Everything is static: calls work both as Common.DateTime.X and DateTime.X. */
public class DateTime {
    private static String dateFormat = "MM/dd/yyyy";
    private static final String timeFormat = "HH:mm:ss";

    // Wall clock at start, advanced by SystemClock: time follows Robolectric's simulated clock as the host idles the
    // looper (and never goes back when a new test resets that clock).
    private static long last = android.os.SystemClock.elapsedRealtime(), base = System.currentTimeMillis() - last;

    public static synchronized long getNow() {
        long e = android.os.SystemClock.elapsedRealtime();
        if (e < last) base += last - e;
        last = e;
        return base + e;
    }
    public static void setDateFormat(String pattern) { dateFormat = pattern; }
    private static SimpleDateFormat fmt(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US); // device time zone
    }

    public static String Date(long ticks) { return fmt(dateFormat).format(ticks); }
    public static String Time(long ticks) { return fmt(timeFormat).format(ticks); }
    public static long DateParse(String date) throws ParseException { return fmt(dateFormat).parse(date).getTime(); }
    /** Date with DateFormat plus time of day "HH:mm:ss", in the current time zone. */
    public static long DateTimeParse(String date, String time) throws ParseException {
        return fmt(dateFormat + " " + timeFormat).parse(date + " " + time).getTime();
    }

    private static Calendar cal(long ticks) {
        Calendar c = Calendar.getInstance(Locale.US);
        c.setTimeInMillis(ticks);
        return c;
    }
    public static int GetDayOfYear(long ticks) { return cal(ticks).get(Calendar.DAY_OF_YEAR); }
    public static int GetHour(long ticks) { return cal(ticks).get(Calendar.HOUR_OF_DAY); }
}
