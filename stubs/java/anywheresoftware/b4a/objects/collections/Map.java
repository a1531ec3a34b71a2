// Stand-in for the B4A runtime's Map (anywheresoftware.b4a.objects.collections.Map): an insertion-ordered map wrapper.
package anywheresoftware.b4a.objects.collections;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<Map.MyMap> {
    /** The object held by a Map (and produced by JSONParser for JSON objects). */
    public static class MyMap extends LinkedHashMap<Object, Object> {}

    public void Initialize() { setObject(new MyMap()); }
    public Object Put(Object key, Object value) { return getObject().put(key, value); }
    public Object Get(Object key) { return getObject().get(key); }
    public Object GetDefault(Object key, Object defValue) {
        Object v = getObject().get(key);
        return v == null && !getObject().containsKey(key) ? defValue : v;
    }
    public boolean ContainsKey(Object key) { return getObject().containsKey(key); }
}
