// Stand-in for the B4A runtime's BA: a module's sub table, its events, paused state, Wait For and CallSubDelayed queues.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static android.app.Application applicationContext;
	public static final Locale cul = Locale.US;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();

	public final Context context;
	public final BALayout vg;
	public Activity activity;
	public Service service;
	public final String className;
	public final SharedProcessBA sharedProcessBA;
	public HashMap<String, Method> htSubs;
	public final Object eventsTarget;

	/** What the BAs of one module share: its current activity BA, paused state, last error and pending results. */
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean paused = true;
		Exception lastException;
		final HashMap<Integer, IOnActivityResult> results = new HashMap<>();
	}

	public static abstract class ResumableSub {
		public int state;
		public int catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	/** A ResumableSub waiting for an event of a module (Wait For). */
	private static final class Waiter {
		final String event;
		final BA ba;
		final ResumableSub rs;
		final Object filter;

		Waiter(String event, BA ba, ResumableSub rs, Object filter) {
			this.event = event;
			this.ba = ba;
			this.rs = rs;
			this.filter = filter;
		}
	}

	private static final ArrayList<Waiter> waiters = new ArrayList<>();
	/** CallSubDelayed calls kept until the module (by class name) runs or resumes. */
	private static final HashMap<String, ArrayList<Object[]>> pendingCalls = new HashMap<>();
	private static int requestCode = 1;

	/** Activity, service or process BA; a second one of a module (the activity BA) shares the process BA's state. */
	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		if (applicationContext == null)
			applicationContext = (android.app.Application) context.getApplicationContext();
		this.context = context;
		this.vg = vg;
		this.className = className;
		this.eventsTarget = null;
		if (context instanceof Activity)
			activity = (Activity) context;
		if (context instanceof Service)
			service = (Service) context;
		if (processBA == null) {
			sharedProcessBA = new SharedProcessBA();
		} else {
			sharedProcessBA = processBA.sharedProcessBA;
			htSubs = processBA.htSubs;
		}
	}

	/** BA of a class instance: events run the instance's subs. */
	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.vg = parent.vg;
		this.activity = parent.activity;
		this.service = parent.service;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
		this.className = className;
		this.sharedProcessBA = new SharedProcessBA();
		this.sharedProcessBA.paused = false;
		this.sharedProcessBA.activityBA = new WeakReference<>(parent.getActivityBA());
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && java.lang.reflect.Modifier.isPublic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
	}

	public BA getActivityBA() {
		WeakReference<BA> w = sharedProcessBA.activityBA;
		BA a = w == null ? null : w.get();
		return a != null ? a : this;
	}

	public boolean isActivityPaused() {
		return sharedProcessBA.paused;
	}

	public void setActivityPaused(boolean value) {
		sharedProcessBA.paused = value;
		if (!value) {
			ArrayList<Object[]> calls = pendingCalls.remove(className);
			if (calls != null)
				for (Object[] c : calls)
					post(this, (String) c[0], (Object[]) c[1]);
		}
	}

	/**
	 * Always false here, so no inline-Java hook is ever run; the B4A runtime looks the hook up on
	 * the module and calls it when one exists.
	 */
	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorsEvenInRelease, Object... params) {
		String ev = event.toLowerCase(cul);
		if (resumeWaiting(ev, sender, params))
			return null;
		if (!allowDuringPause && isActivityPaused()) {
			LogInfo("ignoring event: " + ev);
			return null;
		}
		Object old = senderHolder.get();
		senderHolder.set(sender);
		try {
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(ev, sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
			}
			Method m = htSubs == null ? null : htSubs.get(ev);
			if (m == null)
				return null;
			return m.invoke(eventsTarget, fitArgs(m, params));
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			senderHolder.set(old);
		}
	}

	private static Object[] fitArgs(Method m, Object[] params) {
		int n = m.getParameterTypes().length;
		if (params == null)
			params = new Object[0];
		if (params.length == n)
			return params;
		Object[] a = new Object[n];
		System.arraycopy(params, 0, a, 0, Math.min(n, params.length));
		return a;
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorsEvenInRelease, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, throwErrorsEvenInRelease, params);
			}
		});
	}

	/** Wait For: resumes rs when the event reaches this module (and its sender or first argument is filter, when given). */
	public static void waitFor(String event, BA ba, ResumableSub rs, Object filter) {
		if (filter instanceof AbsObjectWrapper)
			filter = ((AbsObjectWrapper<?>) filter).getObjectOrNull();
		synchronized (waiters) {
			waiters.add(new Waiter(event.toLowerCase(cul), ba, rs, filter));
		}
	}

	private boolean resumeWaiting(String ev, Object sender, Object[] params) {
		ArrayList<Waiter> found = new ArrayList<>();
		synchronized (waiters) {
			for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
				Waiter w = it.next();
				if (!w.event.equals(ev) || w.ba.sharedProcessBA != sharedProcessBA)
					continue;
				if (w.filter != null && w.filter != sender && !(params != null && params.length > 0 && w.filter == unwrap(params[0])))
					continue;
				it.remove();
				found.add(w);
			}
		}
		for (Waiter w : found)
			resume(w.rs, w.ba, params);
		return !found.isEmpty();
	}

	private static Object unwrap(Object o) {
		return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
	}

	public static void resume(ResumableSub rs, BA ba, Object[] result) {
		try {
			rs.resume(ba, result);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** A resumable sub returned: whoever waits for its Complete event gets the value. */
	public static void returnFromResumableSub(final ResumableSub rs, final Object value) {
		handler.post(new Runnable() {
			public void run() {
				Waiter found = null;
				synchronized (waiters) {
					for (Waiter w : waiters)
						if (w.filter == rs && w.event.equals("complete")) {
							found = w;
							break;
						}
					waiters.remove(found);
				}
				if (found != null)
					resume(found.rs, found.ba, new Object[] {value});
			}
		});
	}

	/** The BA of a module class, an activity or service instance, or a class instance; null when not running. */
	public static BA baOf(Object component) {
		if (component instanceof AbsObjectWrapper)
			component = ((AbsObjectWrapper<?>) component).getObjectOrNull();
		if (component instanceof B4AClass)
			return ((B4AClass) component).getBA();
		if (component instanceof BA)
			return (BA) component;
		Class<?> cls = component instanceof Class ? (Class<?>) component : component == null ? null : component.getClass();
		if (cls == null)
			return null;
		try {
			Field f = cls.getDeclaredField("processBA");
			f.setAccessible(true);
			return (BA) f.get(null);
		} catch (Exception e) {
			return null;
		}
	}

	/** CallSubDelayed: runs later; a paused or stopped module gets it when it runs again, and one that is not running is started. */
	public static void callSubDelayed(final Object component, final String sub, final Object[] args) {
		handler.post(new Runnable() {
			public void run() {
				BA target = baOf(component);
				Class<?> cls = component instanceof Class ? (Class<?>) component : null;
				boolean running = target != null && !(cls != null && Service.class.isAssignableFrom(cls) && target.service == null);
				if (running && !target.isActivityPaused()) {
					target.raiseEvent2(null, true, sub, false, args);
					return;
				}
				if (cls == null) {
					if (target != null)
						target.raiseEvent2(null, true, sub, false, args);
					return;
				}
				ArrayList<Object[]> l = pendingCalls.get(cls.getName());
				if (l == null)
					pendingCalls.put(cls.getName(), l = new ArrayList<>());
				l.add(new Object[] {sub, args});
				if (!running) {
					Intent i = new Intent(applicationContext, cls);
					if (Service.class.isAssignableFrom(cls))
						applicationContext.startService(i);
					else {
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						applicationContext.startActivity(i);
					}
				}
			}
		});
	}

	private static void post(final BA ba, final String sub, final Object[] args) {
		handler.post(new Runnable() {
			public void run() {
				ba.raiseEvent2(null, true, sub, false, args);
			}
		});
	}

	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		BA a = getActivityBA();
		if (a.activity == null)
			throw new RuntimeException("No activity to start for result.");
		int code = requestCode++;
		sharedProcessBA.results.put(code, callback);
		a.activity.startActivityForResult(intent, code);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult r = sharedProcessBA.results.remove(requestCode);
		if (r != null)
			r.ResultArrived(resultCode, data);
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	public Object getSender() {
		return senderHolder.get();
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	public static String NumberToString(double d) {
		if (d == Math.rint(d) && Math.abs(d) < 1e15)
			return Long.toString((long) d);
		return new java.math.BigDecimal(Double.toString(d)).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(float f) {
		if (f == Math.rint(f) && Math.abs(f) < 1e7)
			return Long.toString((long) f);
		return Float.toString(f);
	}

	public static String NumberToString(int i) {
		return Integer.toString(i);
	}

	public static String NumberToString(long l) {
		return Long.toString(l);
	}

	public static String NumberToString(Number n) {
		return ObjectToString(n);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		if (o instanceof Boolean)
			throw new RuntimeException("Cannot parse: " + o + " as number");
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static long ObjectToLongNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		return (long) ObjectToNumber(o);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (test instanceof Number && v instanceof Number) {
				if (((Number) test).doubleValue() == ((Number) v).doubleValue())
					return i;
			} else if (test != null && test.equals(v))
				return i;
		}
		return -1;
	}

	/** A user type's text: its public fields as [name=value, ...]. */
	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			if (java.lang.reflect.Modifier.isStatic(f.getModifiers()))
				continue;
			if (sb.length() > 1)
				sb.append(", ");
			try {
				sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append(']').toString();
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}
}
