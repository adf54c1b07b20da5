/*
 * Callback contract for the remote engine. Each request has a pair of methods: an OK method that
 * receives that request's parsed response object, and a Falied method that receives a
 * HealthMmsError. Implementers handle one or the other for each request.
 */
package com.valbeno.zt.healthmms;

import com.valbeno.zt.mainpage.HealthClickCountResponseResult;

public interface HealthMmsRemoteEngineListener {
	
	public void OnGetMmsChannelListOK(HealthMmsResponseChannelListResult result);
	public void OnGetMmsChannelListFalied(HealthMmsError error);
	
	public void OnGetMmsChannelOK(HealthMmsResponseChannelResult result);
	public void OnGetMmsChannelFalied(HealthMmsError error);
	
	public void OnGetMmsListOK(HealthMmsResponseMmsListResult result);
	public void OnGetMmsListFalied(HealthMmsError error);
	
	/**
	 * The top list and the top AD requests both deliver HealthMmsResponseMmsListResult, so one
	 * parser and one list shape serve both.
	 */
	public void OnGetTopMmsListOK(HealthMmsResponseMmsListResult result);
	public void OnGetTopMmsListFalied(HealthMmsError error);
	
	public void OnGetTopADOK(HealthMmsResponseMmsListResult result);
	public void OnGetTopADFalied(HealthMmsError error);
	
	public void OnGetMmsArticleOK(HealthMmsResponseArticleResult result);
	public void OnGetMmsArticleFalied(HealthMmsError error);
	
	public void OnSetMmsFavOK(HealthMmsResponseMmsFavResult result);
	public void OnSetMmsFavFalied(HealthMmsError error);
	
	public void OnGetMmsFavListOK(HealthMmsResponseFavListResult result);
	public void OnGetMmsFavListFalied(HealthMmsError error);
	
	public void OnSetMmsZanOK(HealthMmsResponseMmsZanResult result);
	public void OnSetMmsZanFalied(HealthMmsError error);
	
	/**
	 * The click count result type comes from the mainpage package rather than the healthmms
	 * response classes, but failures still use HealthMmsError.
	 */
	public void OnGetClickCountOK(HealthClickCountResponseResult result);
	public void OnGetClickCountFalied(HealthMmsError error);

}
