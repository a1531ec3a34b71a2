// Stand-in for the B4A runtime's List (anywheresoftware.b4a.objects.collections.List): a wrapper of java.util.List.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * This stub has only Initialize, Add, Get, Clear, Size and SortType, unlike B4A's List, which also
 * offers members such as RemoveAt, InsertAt, IndexOf, Set and Sort.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() { setObject(new ArrayList<Object>()); }
    public void Add(Object item) { getObject().add(item); }
    public Object Get(int index) { return getObject().get(index); }
    public void Clear() { getObject().clear(); }
    public int getSize() { return getObject().size(); }

    /** Sorts the app's own types by the named public field (e.g. "distance"); stable. */
    public void SortType(String fieldName, boolean ascending) {
        Comparator<Object> c = (a, b) -> compare(field(a, fieldName), field(b, fieldName));
        Collections.sort(getObject(), ascending ? c : c.reversed());
    }

    private static Object field(Object o, String name) {
        try { return o.getClass().getField(name).get(o); }
        catch (ReflectiveOperationException e) { throw new RuntimeException("SortType: no field " + name, e); }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Comparable && b != null && a.getClass() == b.getClass())
            return ((Comparable) a).compareTo(b);
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
