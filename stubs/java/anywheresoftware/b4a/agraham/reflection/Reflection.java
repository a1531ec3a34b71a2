// Stand-in for the B4A Reflection library (anywheresoftware.b4a.agraham.reflection.Reflection): fields of Target by Java reflection.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4j.object.JavaObject;

public class Reflection {
	public Object Target;

	public Object GetField(String name) throws Exception {
		return JavaObject.field(Target, name).get(Target);
	}

	// value is text; type names the field's type as "java.lang.int", "java.lang.String", ...
	public void SetField(String name, String value, String type) throws Exception {
		Object v;
		switch (type.substring(type.lastIndexOf('.') + 1)) {
			case "int": v = (int) Double.parseDouble(value); break;
			case "long": v = (long) Double.parseDouble(value); break;
			case "float": v = Float.parseFloat(value); break;
			case "double": v = Double.parseDouble(value); break;
			case "short": v = (short) Double.parseDouble(value); break;
			case "byte": v = (byte) Double.parseDouble(value); break;
			case "boolean": v = Boolean.parseBoolean(value); break;
			case "char": v = value.charAt(0); break;
			default: v = value;
		}
		JavaObject.field(Target, name).set(Target, v);
	}
}
