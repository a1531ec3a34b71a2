// Stand-in for the B4A runtime's ObjectWrapper: a plain wrapper, the same as AbsObjectWrapper.
package anywheresoftware.b4a;

public class ObjectWrapper<T> extends AbsObjectWrapper<T> {
}
