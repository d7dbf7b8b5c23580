// Stand-in for the outside library org.aurora.library (reflective JSON mapping over org.json).
package org.aurora.library.json;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts objects to and from JSON through their {@link JsonColunm} fields, inherited and
 * non-public ones included.
 */
public class JsonUtil {

	private JsonUtil() {
	}

	/**
	 * A collection becomes a JSON array, any other object a JSON object of its annotated fields.
	 * Null fields are left out, so a null field never hides a set one with the same key.
	 */
	public static String toJson(Object obj) throws JSONException {
		Object value = toValue(obj);
		return value == JSONObject.NULL ? "null" : value.toString();
	}

	/**
	 * Creates a T with its no-arg constructor and fills the annotated fields found in the JSON
	 * object. JSON null or a missing key leaves the field unset.
	 */
	public static <T> T fromJson(String json, Class<T> cls) throws JSONException,
			ReflectiveOperationException {
		return readObject(new JSONObject(json), cls);
	}

	static <T> T readObject(JSONObject jobj, Class<T> cls) throws JSONException,
			ReflectiveOperationException {
		Constructor<T> constructor = cls.getDeclaredConstructor();
		constructor.setAccessible(true);
		T obj = constructor.newInstance();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				JsonColunm colunm = field.getAnnotation(JsonColunm.class);
				if (colunm == null || Modifier.isStatic(field.getModifiers())
						|| jobj.isNull(colunm.name())) {
					continue;
				}
				field.setAccessible(true);
				readField(obj, field, jobj, colunm.name());
			}
		}
		return obj;
	}

	private static void readField(Object obj, Field field, JSONObject jobj, String name)
			throws JSONException, IllegalAccessException {
		Class<?> type = field.getType();
		if (type == int.class || type == Integer.class) {
			field.set(obj, jobj.getInt(name));
		} else if (type == String.class) {
			// strings give their text, numbers, objects and arrays their JSON text
			field.set(obj, String.valueOf(jobj.get(name)));
		}
	}

	private static Object toValue(Object obj) throws JSONException {
		if (obj == null) {
			return JSONObject.NULL;
		}
		if (obj instanceof Number || obj instanceof String || obj instanceof Boolean) {
			return obj;
		}
		if (obj instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) obj) {
				array.put(toValue(item));
			}
			return array;
		}
		JSONObject jobj = new JSONObject();
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				JsonColunm colunm = field.getAnnotation(JsonColunm.class);
				if (colunm == null || Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				field.setAccessible(true);
				Object value;
				try {
					value = field.get(obj);
				} catch (IllegalAccessException e) {
					throw new JSONException("cannot read field " + field.getName() + ": " + e);
				}
				if (value != null) {
					jobj.put(colunm.name(), toValue(value));
				}
			}
		}
		return jobj;
	}
}
