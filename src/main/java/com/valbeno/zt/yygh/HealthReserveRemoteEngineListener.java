/*
 * The callback contract for the remote calls. For each of eleven operations, from doctor and
 * hospital lookups to submitting and cancelling orders, there is an OK method that receives that
 * operation's typed result and a Falied method that receives a HealthDocError.
 */
package com.valbeno.zt.yygh;

public interface HealthReserveRemoteEngineListener {
	void OnGetDocListOK(HealthReserveResponseDocListResult result);
	/**
	 * Every failure method shares the single HealthDocError type, so an implementer tells errors
	 * apart only by which Falied method was called and by its code and message.
	 */
	void OnGetDocListFalied(HealthDocError error);
	
	void OnGetDocDetailOK(HealthReserveResponseDoctorDetailInfoResult result);
	void OnGetDocDetailFalied(HealthDocError error);
	
	void OnGetOutcallListOK(HealthReserveResponseOutcallListResult result);
	void OnGetOutcallListFalied(HealthDocError error);
	
	void OnGetHosListOK(HealthReserveResponseHosListResult result);
	void OnGetHosListFalied(HealthDocError error);
	
	void OnGetHosDetailOK(HealthReserveResponseHospitalDetailInfoResult result);
	void OnGetHosDetailFalied(HealthDocError error);
	
	void OnGetSecListOK(HealthReserveResponseSecListResult result);
	void OnGetSecListFalied(HealthDocError error);
	
	
	void OnGetONumberListOK(HealthReserveResponseValidONumberResult result);
	void OnGetONumberListFalied(HealthDocError error);
	
	void OnSubmitOrderOK(HealthReserveResponseSubmitOrderResult result);
	void OnSubmitOrderFalied(HealthDocError error);
	
	void OnGetOrderListOK(HealthReserveResponseOrderListResult result);
	void OnGetOrderListFalied(HealthDocError error);
	
	void OnCancelOrderOK(HealthReserveResponseCancelOrderResult result);
	void OnCancelOrderFalied(HealthDocError error);
	
	
	void OnGetCityListOK(HealthReserveResponseCityListResult result);
	void OnGetCityListFalied(HealthDocError error);

}
