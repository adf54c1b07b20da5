/*
 * Callbacks that FeedbackRemoteEngine uses to report a feedback request's success or failure; that
 * engine passes null to both.
 */
package com.valbeno.zt;

import com.valbeno.zt.smartqa.SQAError;
import com.valbeno.zt.smartqa.SQAResponseGetSymptomDetailResult;

public interface FeedbackRemoteEngineListener {
	public abstract void onFeedbackOK(SQAResponseGetSymptomDetailResult result);
	public abstract void onFeedbackFalied(SQAError error);
}
