/*
 * Keeps one symptom list in an eagerly created, process-wide holder so screens can share it.
 */
package com.valbeno.zt.smartqa;

import java.util.List;

public class SQASymptomDataList {

	private static SQASymptomDataList 	instance		= new SQASymptomDataList();
	private List<SQASymptom> 			symptomList		= null;
	
	private SQASymptomDataList() {
		
	}
	
	public static SQASymptomDataList getSigleton() {
		return instance;
	}
	
	public void setSymptomList(List<SQASymptom> in_list) {
		// Stores the caller's list reference itself, so later changes to that list show up here.
		symptomList = in_list;
	}
	
	public List<SQASymptom> getSymptomList() {
		return symptomList;
	}
	
	public SQASymptom getSymptom(int index) {
		SQASymptom symptom = null;
		// Returns null instead of throwing when no list is set or the index is out of range.
		try {
			symptom = symptomList.get(index);
		} catch (Exception e) {
		}
		return symptom;
	}
	
	public int size() {
		return symptomList==null?0:symptomList.size();
	}

	public void clean() {
		if (null != symptomList ) {
			// Clearing empties the shared list object itself, which also empties it for any caller
			// still holding that reference.
			symptomList.clear();
		}
		symptomList = null;
	}
	
}
