package com.valbeno.zt.smartqa;

/**
 * Reply of a symptom-detail request: Code and Msg (SQAResponseResult) plus the symptom's guide.
 * Built by FeedbackResponseResult.fromJSONObject.
 */
public class SQAResponseGetSymptomDetailResult extends SQAResponseResult {
	public SQAGuid symptomGuid = null;
}
