/*
 * Maps JSON text onto Java objects by reflection, and also turns JSON into plain maps and lists.
 * string2object parses the text and hands the JSONObject to jsonObject2object. That method builds
 * an instance through newObject and fills each non-final declared field from the key of the same
 * name. It recurses into nested objects and, through jsonArray2object, into List fields whose
 * element class comes from the field's generic type. jsonObject2map and jsonArray2Object call each
 * other to turn nested objects into maps and arrays into lists, and most failures come back as
 * null rather than as an exception.
 */
package com.ixretec.interpush.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IxreTecJson {
    /**
     * Logs the raw text first; text that is not a JSON object is swallowed and gives null.
     */
    public static Object string2object(Class clazz, String text) {
        IxreTecDebug.e("string2object", text);
        Object obj = null;
        try {
            JSONObject object = new JSONObject(text);
            obj = jsonObject2object(clazz, object);
        } catch (Exception e) {
        }
        return obj;
    }

    public static Object jsonObject2object(Class clazz, JSONObject json) {
        Object obj = null;
        // An empty object gives null, not an empty instance, so "{}" yields null.
        if (clazz == null || json == null || json.length() == 0) return obj;
        try {
            obj = newObject(clazz);
            // Only fields declared on clazz itself are filled, since getDeclaredFields leaves out
            // superclass fields.
            Field[] fs = clazz.getDeclaredFields();
            if (fs != null && fs.length > 0) {
                for (Field field : fs) {
                    if (!field.isAccessible()) field.setAccessible(true);
                    // Final fields keep whatever the constructor gave them.
                    if (isFinal(field.getModifiers())) continue;
                    // A missing key gives null through getKey, so the field keeps its constructor
                    // value.
                    Object value = getKey(json, field.getName());
                    if (value == null || value.toString() == "null") continue;
                    // A nested object is converted with the field's declared type as the target;
                    // if that conversion fails, the field is set to null. Any other value, such as
                    // a string or a number, is assigned as org.json returned it.
                    if (value instanceof JSONObject)
                        field.set(obj, jsonObject2object(field.getType(), (JSONObject) value));
                    else if (value instanceof JSONArray) {
                        // A JSON array is stored only in a field whose type is List or a List
                        // subtype; any other field keeps its value.
                        if (!(List.class.isAssignableFrom(field.getType()) || field.getType() == List.class))
                            continue;
                        Type type = field.getGenericType();
                        if (type == null || !(type instanceof ParameterizedType)) continue;
                        ParameterizedType pt = (ParameterizedType) type;
                        // The first type argument is taken as the element class, so a
                        // List<Address> field gives Address.class. A type argument that is not a
                        // Class fails the cast and ends in the catch below.
                        Class<?> cls = (Class<?>) pt.getActualTypeArguments()[0];
                        field.set(obj, jsonArray2object(field.getType(), (JSONArray) value, cls));
                    } else
                        field.set(obj, value);
                }
            }
        } catch (Exception ex) {
            // Any reflection failure throws away the partly filled instance, so callers get null
            // and never a half-populated object.
            obj = null;
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * Builds an ArrayList whatever clazz is. Array entries that are JSON objects are converted to
     * class l, and all other entries are added unchanged. An empty array yields null, not an empty
     * list.
     */
    public static Object jsonArray2object(Class clazz, JSONArray array, Class l) throws Exception {
        Object obj = null;
        if (clazz == null || array == null || array.length() == 0 || l == null) return obj;
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            Object object = array.get(i);
            if (object instanceof JSONObject)
                list.add(jsonObject2object(l, (JSONObject) object));
            else
                list.add(object);
        }
        obj = list;
        return obj;
    }

    /**
     * Nested objects become HashMaps and arrays become lists. Because an empty object returns
     * null, a nested {} shows up as a null value in the parent map.
     */
    public static Map<String, Object> jsonObject2map(JSONObject json) {
        Map<String, Object> map = null;
        if (json == null || json.length() == 0) return map;
        Iterator iterator = json.keys();
        map = new HashMap<String, Object>();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Object value = getKey(json, key);
            if (value instanceof JSONObject) {
                map.put(key, jsonObject2map((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.put(key, jsonArray2Object((JSONArray) value));
            } else {
                map.put(key, value);
            }
        }
        return map;
    }

    public static List<Object> jsonArray2Object(JSONArray array) {
        List<Object> obj = null;
        if (array == null || array.length() == 0) return obj;
        obj = new ArrayList<Object>();
        // An element that fails to read is logged and skipped, so the list can be shorter than the
        // array.
        for (int i = 0; i < array.length(); i++) {
            try {
                Object objects = array.get(i);
                if (objects instanceof JSONArray)
                    obj.add(jsonArray2Object((JSONArray) objects));
                else if (objects instanceof JSONObject)
                    obj.add(jsonObject2map((JSONObject) objects));
                else
                    obj.add(objects);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * Gives null both for a missing key, for which org.json's get throws, and for any other lookup
     * error. A JSON null comes back as JSONObject.NULL, not as Java null.
     */
    public static Object getKey(JSONObject json, String key) {
        Object value = null;
        try {
            value = json.get(key);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Uses only the first declared constructor. Only Boolean, Integer, Character and Float
     * parameters, boxed or primitive, get placeholder values (true, -1, 'a', 1f); every other
     * parameter is passed null.
     */
    public static Object newObject(Class clazz) {
        Object object = null;
        try {
            Constructor<?>[] cs = clazz.getDeclaredConstructors();
            if (cs != null && cs.length > 0) {
                // getDeclaredConstructors returns constructors in no set order, so with several
                // constructors the one used is not fixed.
                Constructor current = cs[0];
                if (!current.isAccessible()) current
                        .setAccessible(true);
                Class[] ks = current.getParameterTypes();
                if (ks == null || ks.length == 0)
                    object = current.newInstance();
                else {
                    // For example, a constructor taking (int, String, boolean) receives (-1, null,
                    // true).
                    Object[] os = new Object[ks.length];
                    for (int i = 0; i < ks.length; i++) {
                        Class objectClass = ks[i];
                        Object currentObject = null;
                        if (isBoolean(objectClass)) {
                            currentObject = true;
                        } else if (isIntger(objectClass)) {
                            currentObject = -1;
                        } else if (isChar(objectClass)) {
                            currentObject = 'a';
                        } else if (isFloat(objectClass)) {
                            currentObject = 1f;
                        }
                        os[i] = currentObject;
                    }
                    // A primitive parameter outside those four kinds receives null, newInstance
                    // then throws, and the method returns null.
                    object = current.newInstance(os);
                }
            }
        } catch (Exception e) {
        }
        return object;
    }

    public static boolean isFinal(int modifiers) {
        return Modifier.isFinal(modifiers);
    }

    public static boolean isBoolean(Class c) {
        // Each of these helpers matches exactly the wrapper class and its primitive, because the
        // wrappers are final and have no subclasses.
        return Boolean.class.isAssignableFrom(c) || c == boolean.class;
    }

    public static boolean isIntger(Class c) {
        return Integer.class.isAssignableFrom(c) || c == int.class;
    }

    public static boolean isFloat(Class c) {
        return Float.class.isAssignableFrom(c) || c == float.class;
    }

    public static boolean isChar(Class c) {
        return Character.class.isAssignableFrom(c) || c == char.class;
    }
}
