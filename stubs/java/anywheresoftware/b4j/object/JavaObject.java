// Stand-in for the B4A JavaObject library (anywheresoftware.b4j.object.JavaObject): calls Java members by reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.*;

/**
 * This stub has no SetField or InitializeArray, both of which B4A's JavaObject provides.
 */
public class JavaObject extends AbsObjectWrapper<Object> {

	// The object becomes the Class itself; RunMethod/GetField then reach its static members.
	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
		return this;
	}

	public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
		args = args == null ? new Object[0] : args;
		Constructor<?> best = null;
		int bestScore = Integer.MAX_VALUE;
		for (Constructor<?> k : Class.forName(className).getConstructors()) {
			int s = score(k.getParameterTypes(), args);
			if (s < bestScore) { best = k; bestScore = s; }
		}
		if (best == null)
			throw new NoSuchMethodException(className + ".<init> with " + args.length + " args");
		setObject(best.newInstance(convert(best.getParameterTypes(), args)));
		return this;
	}

	// The activity when the module has one in front, else the BA's context.
	public JavaObject InitializeContext(BA ba) {
		Object act = ba.getActivityBA().activity;
		setObject(act != null ? act : ba.activity != null ? ba.activity : ba.context);
		return this;
	}

	public Object RunMethod(String name, Object[] args) throws Exception {
		args = args == null ? new Object[0] : args;
		Object o = getObject();
		Method m = null;
		if (o instanceof Class) {
			m = find((Class<?>) o, name, args, true);
			if (m != null) o = null;
		}
		if (m == null) m = find(o.getClass(), name, args, false);
		if (m == null)
			throw new NoSuchMethodException(name + " with " + args.length + " args on " + getObject());
		m.trySetAccessible();
		try {
			return m.invoke(o, convert(m.getParameterTypes(), args));
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
		}
	}

	public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
		JavaObject j = new JavaObject();
		j.setObject(RunMethod(name, args));
		return j;
	}

	public Object GetField(String name) throws Exception {
		Object o = getObject();
		return field(o, name).get(o instanceof Class ? null : o);
	}

	// A proxy of the interface whose calls run <eventName>_event(methodName, args) at once and return its result.
	public Object CreateEvent(BA ba, String interfaceName, String eventName, Object defaultValue) throws ClassNotFoundException {
		return proxy(ba, interfaceName, eventName, defaultValue, false);
	}

	// Same, but the event is posted to the main thread and the call returns the default value.
	public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object defaultValue) throws ClassNotFoundException {
		return proxy(ba, interfaceName, eventName, defaultValue, true);
	}

	private static Object proxy(BA ba, String interfaceName, String eventName, Object def, boolean ui) throws ClassNotFoundException {
		Class<?> c = Class.forName(interfaceName);
		String ev = eventName.toLowerCase(java.util.Locale.ROOT) + "_event";
		return Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] { c }, (p, m, a) -> {
			if (m.getDeclaringClass() == Object.class) {
				switch (m.getName()) {
					case "equals": return p == a[0];
					case "hashCode": return System.identityHashCode(p);
					default: return interfaceName + "@" + Integer.toHexString(System.identityHashCode(p));
				}
			}
			Object[] params = { m.getName(), a == null ? new Object[0] : a };
			Object r = null;
			// raised even while the activity is paused (an activity result arrives before onResume)
			if (ui) ba.raiseEventFromDifferentThread(p, null, 0, ev, false, params);
			else r = ba.raiseEvent2(p, true, ev, false, params);
			Class<?> rt = m.getReturnType();
			if (rt == void.class) return null;
			if (r == null) r = def;
			if (r == null && rt.isPrimitive()) return rt == boolean.class ? Boolean.FALSE : convert(new Class<?>[] { rt }, new Object[] { 0 })[0];
			return r == null ? null : convert(new Class<?>[] { rt }, new Object[] { r })[0];
		});
	}

	/** The field of that name on the object or class, or a superclass (Reflection's fields too). */
	public static Field field(Object o, String name) throws NoSuchFieldException {
		for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.trySetAccessible();
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	// The method with that name whose parameters best fit the arguments (public first, then declared ones).
	private static Method find(Class<?> cls, String name, Object[] args, boolean isStatic) {
		Method best = null;
		int bestScore = Integer.MAX_VALUE;
		java.util.List<Method> all = new java.util.ArrayList<>(java.util.Arrays.asList(cls.getMethods()));
		for (Class<?> c = cls; c != null; c = c.getSuperclass())
			all.addAll(java.util.Arrays.asList(c.getDeclaredMethods()));
		for (Method m : all) {
			if (!m.getName().equals(name) || isStatic != Modifier.isStatic(m.getModifiers())) continue;
			int s = score(m.getParameterTypes(), args);
			if (s < bestScore) { best = m; bestScore = s; }
		}
		return best;
	}

	// 0 per exact fit, 1 per conversion; MAX_VALUE when the arguments do not fit.
	private static int score(Class<?>[] types, Object[] args) {
		if (types.length != args.length) return Integer.MAX_VALUE;
		int s = 0;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = box(types[i]);
			Object a = args[i];
			if (a == null) { if (types[i].isPrimitive()) return Integer.MAX_VALUE; }
			else if (t.isInstance(a)) { }
			else if (Number.class.isAssignableFrom(t) && a instanceof Number) s++;
			else if (t.isEnum() && a instanceof String) s++;
			else return Integer.MAX_VALUE;
		}
		return s;
	}

	private static Object[] convert(Class<?>[] types, Object[] args) {
		Object[] r = args.clone();
		for (int i = 0; i < types.length; i++) {
			Class<?> t = box(types[i]);
			Object a = r[i];
			if (a == null || t.isInstance(a)) continue;
			if (a instanceof Number) {
				Number n = (Number) a;
				if (t == Integer.class) r[i] = n.intValue();
				else if (t == Long.class) r[i] = n.longValue();
				else if (t == Double.class) r[i] = n.doubleValue();
				else if (t == Float.class) r[i] = n.floatValue();
				else if (t == Short.class) r[i] = n.shortValue();
				else if (t == Byte.class) r[i] = n.byteValue();
			} else if (t.isEnum() && a instanceof String) {
				for (Object e : t.getEnumConstants())
					if (((Enum<?>) e).name().equals(a)) r[i] = e;
			}
		}
		return r;
	}

	private static Class<?> box(Class<?> c) {
		if (!c.isPrimitive()) return c;
		if (c == int.class) return Integer.class;
		if (c == boolean.class) return Boolean.class;
		if (c == long.class) return Long.class;
		if (c == double.class) return Double.class;
		if (c == float.class) return Float.class;
		if (c == char.class) return Character.class;
		if (c == short.class) return Short.class;
		if (c == byte.class) return Byte.class;
		return Void.class;
	}
}
