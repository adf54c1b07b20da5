/*
 * A package-private holder for a doctor's schedule data as six untyped ArrayList fields, all
 * starting null; only doc_flag and doc_scheme_weekday have accessors.
 */
package com.valbeno.zt.yygh;

import java.util.ArrayList;

import org.json.JSONObject;

class DoctorSchedules extends HealthReserveObject {
	public ArrayList doc_flag;
	public ArrayList doc_scheme_id;
	public ArrayList doc_scheme_daypart;
	public ArrayList doc_scheme_weekday;
	public ArrayList doc_scheme_date;
	public ArrayList doc_fee;

	@Override
	public JSONObject toJSONObject() {
		return null;
	}

	public ArrayList getDoc_flag() {
		return doc_flag;
	}

	public void setDoc_flag(ArrayList doc_flag) {
		this.doc_flag = doc_flag;
	}

	public ArrayList getDoc_scheme_weekday() {
		return doc_scheme_weekday;
	}

	public void setDoc_scheme_weekday(ArrayList doc_scheme_weekday) {
		this.doc_scheme_weekday = doc_scheme_weekday;
	}

}
