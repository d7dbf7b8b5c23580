// Stand-in for the outside library org.aurora.library (typed JSON parsing).
package org.aurora.library.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses JSON text into a value of a given generic type: a list of entities, a String, Void or
 * an entity class.
 */
public class JsonBuilder {

	/**
	 * List&lt;X&gt; of an entity X gives a mutable ArrayList parsed from a JSON array; String gives the text
	 * itself; Void gives null; any other class goes through {@link JsonUtil#fromJson}.
	 */
	@SuppressWarnings("unchecked")
	public <T> T fromJson(String json, Type type) throws JSONException,
			ReflectiveOperationException {
		if (type instanceof ParameterizedType) {
			ParameterizedType pt = (ParameterizedType) type;
			Type raw = pt.getRawType();
			if (raw instanceof Class && ((Class<?>) raw).isAssignableFrom(ArrayList.class)) {
				return (T) readList(new JSONArray(json), pt.getActualTypeArguments()[0]);
			}
			throw new IllegalArgumentException("unsupported type " + type);
		}
		if (type == String.class) {
			return (T) json;
		}
		if (type == Void.class || type == void.class) {
			return null;
		}
		if (type instanceof Class) {
			return JsonUtil.fromJson(json, (Class<T>) type);
		}
		throw new IllegalArgumentException("unsupported type " + type);
	}

	private List<Object> readList(JSONArray array, Type item) throws JSONException,
			ReflectiveOperationException {
		List<Object> list = new ArrayList<Object>(array.length());
		for (int i = 0; i < array.length(); i++) {
			list.add(JsonUtil.readObject(array.getJSONObject(i), (Class<?>) item));
		}
		return list;
	}
}
