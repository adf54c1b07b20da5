/*
 * Base for objects that serialize to JSON, plus static helpers that read fields leniently.
 * Subclasses supply toJSONObject, which JSONRepresentation turns into text. The read helpers
 * swallow exceptions and fall back to null, -1 or false.
 */
package com.valbeno.zt.personalcenter;

import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public abstract class PatientAccountObject {
	public abstract JSONObject toJSONObject();

	public String JSONRepresentation() {
		JSONObject j_object = toJSONObject();
		return j_object.toString();
	}

	/**
	 * Static, so it is hidden rather than overridden; callers must name the subclass, and this
	 * version returns null.
	 */
	public static PatientAccountObject fromJSONObject(JSONObject jobject) {

		return null;
	}

	public static Object getFieldFormJSONObject(String name,
			JSONObject jobject) {
		Object field = null;

		if (name == null) {
			return field;
		}

		// isNull is true both for a missing key and for JSON null, so both give null.
		if (jobject.isNull(name)) {
			return field;
		}

		try {
			field = jobject.get(name);
		} catch (Exception e) {
		}

		if (field != null) {
			Log.d("dfff", name);
			Log.d("dfff", field.getClass().toString());
		} else {
			field = null;
		}

		return field;
	}

	public static int getIntegerFromJSONObject(String name, JSONObject jobject) {
		// -1 stands for a null name, a missing key or a non-numeric value; a numeric string such
		// as "3" is coerced to 3.
		int integer = -1;

		try {
			if (name == null) {
				return integer;
			} else {

				integer = jobject.getInt(name);
			}
		} catch (Exception e) {

		}
		return integer;
	}

	public static boolean getBooleanFromJSONObject(String name,
			JSONObject jobject) {
		boolean boo = false;

		try {
			if (name == null) {
				return boo;
			} else {
				boo = jobject.getBoolean(name);
			}
		} catch (Exception e) {
		}

		return boo;
	}

	public static void putValueForMap(String name, Object value,
			Map<String, Object> map) {

		// Skipping null leaves the key absent rather than storing a null.
		if (value != null) {
			map.put(name, value);
		}

	}
}
