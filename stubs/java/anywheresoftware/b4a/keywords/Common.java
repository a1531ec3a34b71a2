// Stand-in for the B4A runtime's Common keywords: sub calls, Sleep/Wait For, dialogs, toasts, services, units and maths.
package anywheresoftware.b4a.keywords;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = densityNow();
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	public static final DateTime DateTime = new DateTime();
	public static final Colors Colors = new Colors();
	public static final Bit Bit = new Bit();
	public static final DialogResponse DialogResponse = new DialogResponse();
	public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = null;
	private static final Random random = new Random();

	private static float densityNow() {
		return BA.applicationContext != null ? BA.applicationContext.getResources().getDisplayMetrics().density
				: Resources.getSystem().getDisplayMetrics().density;
	}

	public static class Colors {
		public static final int Black = 0xFF000000, White = 0xFFFFFFFF, Red = 0xFFFF0000, Green = 0xFF00FF00,
				Blue = 0xFF0000FF, Gray = 0xFF888888, Transparent = 0;

		public static int ARGB(int a, int r, int g, int b) {
			return (a << 24) | (r << 16) | (g << 8) | b;
		}

		public static int RGB(int r, int g, int b) {
			return ARGB(255, r, g, b);
		}
	}

	public static class Bit {
		public static int And(int a, int b) {
			return a & b;
		}

		public static int Or(int a, int b) {
			return a | b;
		}
	}

	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE, CANCEL = DialogInterface.BUTTON_NEUTRAL;
	}

	/** The handle a resumable sub returns; Wait For (rs) Complete gets its value. */
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	// ---- logging, text and maths

	public static void LogImpl(String id, String text, int color) {
		Log.i("B4A", text);
	}

	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static String SmartStringFormatter(String format, Object value) {
		// The format argument is ignored here, so every value comes out as plain text, whereas
		// B4A's smart strings apply the number, date and time formats that the format names.
		return BA.ObjectToString(value);
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance(BA.cul);
		nf.setMinimumIntegerDigits(minimumIntegers);
		nf.setMaximumFractionDigits(maximumFractions);
		return nf.format(number);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static Object IIf(boolean condition, Object ifTrue, Object ifFalse) {
		return condition ? ifTrue : ifFalse;
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static long Round(double d) {
		return Math.round(d);
	}

	public static double Round2(double d, int digits) {
		return new java.math.BigDecimal(Double.toString(d)).setScale(digits, java.math.RoundingMode.HALF_UP).doubleValue();
	}

	public static double Abs(double d) {
		return Math.abs(d);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static double Sqrt(double d) {
		return Math.sqrt(d);
	}

	public static double ASin(double value) {
		return Math.asin(value);
	}

	public static double Cos(double radians) {
		return Math.cos(radians);
	}

	public static double SinD(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}

	public static double CosD(double degrees) {
		return Math.cos(Math.toRadians(degrees));
	}

	/** A random integer from min (included) to max (excluded). */
	public static int Rnd(int min, int max) {
		return max <= min ? min : min + random.nextInt(max - min);
	}

	public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] array) {
		return (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(
				new anywheresoftware.b4a.objects.collections.List(), new ArrayList<Object>(Arrays.asList(array)));
	}

	// ---- screen units

	public static int DipToCurrent(int dip) {
		return (int) (Density * dip);
	}

	private static int screenSide(BA ba, boolean width) {
		BA a = ba == null ? null : ba.getActivityBA();
		if (a != null && a.vg != null && (width ? a.vg.getWidth() : a.vg.getHeight()) > 0)
			return width ? a.vg.getWidth() : a.vg.getHeight();
		android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		return width ? dm.widthPixels : dm.heightPixels;
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (screenSide(ba, true) * percent / 100f);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (screenSide(ba, false) * percent / 100f);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		LayoutValues lv = new LayoutValues();
		android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String file) throws Exception {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, file);
		return b;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String file, int maxWidth, int maxHeight) throws Exception {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.InitializeSample(dir, file, maxWidth, maxHeight);
		return b;
	}

	// ---- subs, events and resumable subs

	public static Object Sender(BA ba) {
		return ba.getSender();
	}

	public static anywheresoftware.b4a.objects.B4AException LastException(BA ba) {
		return (anywheresoftware.b4a.objects.B4AException) AbsObjectWrapper.ConvertToWrapper(
				new anywheresoftware.b4a.objects.B4AException(), ba.getLastException());
	}

	public static boolean SubExists(BA ba, Object component, String sub) {
		BA target = BA.baOf(component);
		return target != null && target.subExists(sub);
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
		return callSub(component, sub, arg);
	}

	private static Object callSub(Object component, String sub, Object... args) {
		BA target = BA.baOf(component);
		if (target == null)
			return "";
		Object r = target.raiseEvent2(null, true, sub, false, args);
		return r == null ? "" : r;
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		BA.callSubDelayed(component, sub, new Object[0]);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		BA.callSubDelayed(component, sub, new Object[] {arg});
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				BA.resume(rs, ba, null);
			}
		}, Math.max(0, milliseconds));
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		BA.waitFor(event, ba, rs, senderFilter);
	}

	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
		BA.returnFromResumableSub(rs, value);
	}

	// ---- activities and services

	private static Intent intentFor(BA ba, Object component) {
		if (component instanceof AbsObjectWrapper)
			component = ((AbsObjectWrapper<?>) component).getObject();
		if (component instanceof Intent)
			return (Intent) component;
		Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
		return new Intent(BA.applicationContext, cls);
	}

	public static void StartActivity(BA ba, Object activity) {
		Intent i = intentFor(ba, activity);
		BA a = ba.getActivityBA();
		if (a.activity != null) {
			a.activity.startActivity(i);
		} else {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BA.applicationContext.startActivity(i);
		}
	}

	public static void StartService(BA ba, Object service) {
		BA.applicationContext.startService(intentFor(ba, service));
	}

	public static void StopService(BA ba, Object service) {
		BA.applicationContext.stopService(intentFor(ba, service));
	}

	private static PendingIntent servicePending(BA ba, Object service) {
		return PendingIntent.getService(BA.applicationContext, 1, intentFor(ba, service),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
		AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
		am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, servicePending(ba, service));
	}

	public static void CancelScheduledService(BA ba, Object service) {
		AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
		am.cancel(servicePending(ba, service));
	}

	// ---- dialogs

	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	/** Shows the dialog on the module's activity; the pressed button comes back as msgbox_result(DialogResponse value). */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		BA a = ba.getActivityBA();
		if (a.activity == null) {
			Log.i("B4A", "Msgbox without an activity: " + title + ": " + message);
			return null;
		}
		final AlertDialog[] d = new AlertDialog[1];
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				anywheresoftware.b4a.Msgbox.isDismissing = false;
				ba.raiseEvent2(d[0], true, "msgbox_result", false, which);
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(a.activity).setTitle(title).setMessage(message).setCancelable(cancelable);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (icon != null && icon.IsInitialized())
			b.setIcon(new android.graphics.drawable.BitmapDrawable(a.activity.getResources(), icon.getObject()));
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				ba.raiseEvent2(d[0], true, "msgbox_result", false, DialogResponse.CANCEL);
			}
		});
		d[0] = b.create();
		d[0].show();
		return d[0];
	}
}
