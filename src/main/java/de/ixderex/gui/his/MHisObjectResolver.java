/*
 * Exposes an object's getter methods as table columns by reflection. The constructor collects the
 * getters declared on the object's class, sorted by name. Column names and values are then read by
 * position from that same list, so both stay in the same order. Only methods declared on the class
 * itself count, not inherited ones, and a fixed set of helper getters is left out.
 */
package de.ixderex.gui.his;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

public class MHisObjectResolver {
    protected Vector listMethods;

    public MHisObjectResolver(Object o) {
        listMethods = getGetterMethods(o);
    }

    public Vector getListColumnNames() {
        Vector v = new Vector(listMethods.size());
        Method m;
        for (Iterator i = listMethods.iterator(); i.hasNext();) {
            m = (Method) i.next();
            // Drops the three-letter prefix; for example, getName becomes the column Name.
            v.add(m.getName().substring(3));
        }
        return v;
    }

    /**
     * pos indexes the sorted getter list, so it matches the column order of getListColumnNames. If
     * the getter cannot be accessed or throws, the result is null instead of an exception.
     */
    public Object getValueAt(Object o,int pos) {
        Method m = (Method) listMethods.get(pos);
        try {
            return m.invoke(o,null);
        } catch (IllegalAccessException iae) {
            return null;
        } catch (InvocationTargetException ite) {
            return null;
        }
    }

    protected Vector getGetterMethods(Object o) {
        Method[] ms = o.getClass().getDeclaredMethods();
        Vector v = new Vector();
        // Sorting by name gives a fixed column order, because getDeclaredMethods returns methods
        // in no particular order.
        Arrays.sort(ms,new MethodCompare());

        for (int i = 0; i < ms.length; i++) {
            final Method m = ms[i];
            final String name = m.getName();
            if (name.startsWith("get")) {
                if ((!name.equals("getDbQuery")) && (!name.equals("getPreparedDbQuery"))
                            && (!name.equals("getVal")) && (!name.equals("getColumnData"))
                            && (!name.equals("getColumnHeaders"))
                            && (!name.equals("getVisibleFieldNames"))
                            && (!name.equals("getVisibleFields"))) {
                    v.add(m);
                }
            }
        }
        return v;
    }

    public int getListSize() {
        return listMethods.size();
    }

    private static class MethodCompare implements Comparator {
        public int compare(Object o1,Object o2) {
            Method m1 = (Method) o1;
            Method m2 = (Method) o2;
            return m1.getName().compareTo(m2.getName());
        }
    }
}
