/*
 * Base for JSON-backed models. Subclasses implement toJSONObject, and JSONRepresentation turns
 * that object into text. The static helpers read fields from a JSONObject with fixed fallbacks
 * instead of throwing, and build maps without null entries.
 */
package com.valbeno.zt.healthmms;

import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public abstract class HealthMmsObject {

	/**
	 * Returns null. Because it is static, the version that runs depends on the class name used at
	 * the call, not on the runtime type.
	 */
	public static HealthMmsObject fromJSONObject(JSONObject jobject) {
		return null;
	}

	public abstract JSONObject toJSONObject();

	public String JSONRepresentation() {
		JSONObject j_object = toJSONObject();
		return j_object.toString();
	}

	/**
	 * Returns null for a null name, a missing or JSON-null key, or a failed read; otherwise it
	 * returns the raw value and logs the value and its class.
	 */
	public static Object getFieldFormJSONObject(String name, JSONObject jobject) {
		if (name == null) {
			return null;
		}
		if (jobject.isNull(name)) {
			return null;
		}

		Object val = null;
		try {
			val = jobject.get(name);
		} catch (Exception ex) {

		}

		if (val != null) {
			Log.d("dfff", val.toString());
			Log.d("dfff", val.getClass().toString());
		}
		return val;
	}

	public static int getIntegerFromJSONObject(String name, JSONObject jobject) {
		// Falls back to -1 when the name is null, the key is missing, or the value cannot be read
		// as an int.
		int retval = -1;
		try {
			if (name == null) {
				return retval;
			}
			retval = jobject.getInt(name);
		} catch (Exception ex) {

		}
		return retval;
	}

	public static boolean getBooleanFromJSONObject(String name, JSONObject jobject) {
		// Falls back to false when the name is null, the key is missing, or the value is not a
		// boolean.
		boolean retval = false;
		try {
			if (name == null) {
				return retval;
			}
			retval = jobject.getBoolean(name);
		} catch (Exception ex) {

		}
		return retval;
	}

	/**
	 * Null values are skipped, so an absent field leaves no key in the map.
	 */
	public static void putValueForMap(String name, Object value, Map<String, Object> map) {
		if (value != null) {
			map.put(name, value);
		}
	}

}
