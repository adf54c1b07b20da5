/*
 * The base type for the JSON-mapped models: subclasses build a JSONObject in toJSONObject and
 * declare their own static fromJSONObject, which hides this one that returns null. The static
 * helpers fall back instead of throwing: null for objects, -1 for ints and false for booleans.
 * putValueForMap drops null values so they never reach the map.
 */
package com.valbeno.zt.yygh;

import java.util.Map;

import org.json.JSONObject;

public abstract class HealthReserveObject {
	public HealthReserveObject() {
	}

	public abstract JSONObject toJSONObject();

	public static HealthReserveObject fromJSONObject(JSONObject jobject) {
		return null;
	}

	public String JSONRepresentation() {
		JSONObject j_object = toJSONObject();
		return j_object.toString();
	}

	public static Object getFieldFormJSONObject(String name, JSONObject jobject) {
		if (name == null)
			return null;
		if (jobject.isNull(name))
			return null;

		Object obj = null;

		try {
			obj = jobject.get(name);
		} catch (Exception e) {
		}

		if (obj == null)
			return null;

		return obj;

	}

	public static int getIntegerFromJSONObject(String name, JSONObject jobject) {
		int default_value = -1;
		try {
			default_value = (name == null) ? -1 : jobject.getInt(name);
		} catch (Exception e) {
		}
		return default_value;
	}

	public static boolean getBooleanFromJSONObject(String name,
			JSONObject jobject) {
		boolean default_value = false;
		try {
			default_value = (name == null) ? false : jobject.getBoolean(name);
		} catch (Exception e) {
		}
		return default_value;
	}

	public static void putValueForMap(String name, Object value,
			Map<String, Object> map) {
		if (value != null) {
			map.put(name, value);
		}
	}
}
