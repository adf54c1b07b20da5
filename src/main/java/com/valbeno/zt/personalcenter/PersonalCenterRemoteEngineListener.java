/*
 * Declares eleven callback pairs through which PersonalCenterRemoteEngine reports login,
 * registration, the favourite and order lists, the VIP check, getting and checking a verification
 * code, password reset and three binding requests.
 */
package com.valbeno.zt.personalcenter;

/**
 * Callbacks of PersonalCenterRemoteEngine, one OK/failure pair per request type, called on the
 * main thread. The failure callbacks get null when the reply did not arrive or did not parse.
 */
public interface PersonalCenterRemoteEngineListener {
	public void OnLoginOK(PersonalCenterResponseLoginResult result);
	public void OnLoginFalied(PersonalCenterError error);

	public void OnRegisterOK(PersonalCenterResponseRegisterResult result);
	public void OnRegisterFalied(PersonalCenterError error);

	public void OnGetFavoriteListOK(PersonalCenterResponseGetFavoriteListResult result);
	public void OnGetFavoriteListFalied(PersonalCenterError error);

	public void OnGetOrderListOK(PersonalCenterResponseGetOrderListResult result);
	public void OnGetOrderListFalied(PersonalCenterError error);

	public void OnIsVipOK(PersonalCenterResponseIsVipResult result);
	public void OnIsVipFalied(PersonalCenterError error);

	public void OnGetValidCodeOK(PersonalCenterResponseGetValidCodeResult result);
	public void OnGetValidCodeFalied(PersonalCenterError error);

	/**
	 * Password reset and the code check reuse the register result type instead of types of their
	 * own.
	 */
	public void OnResetpasswordOK(PersonalCenterResponseRegisterResult result);
	public void OnResetpasswordFalied(PersonalCenterError error);

	public void OnCheckVerificationCodeOK(PersonalCenterResponseRegisterResult result);
	public void OnCheckVerificationCodeFalied(PersonalCenterError error);

	/**
	 * The three binding pairs take the general PersonalCenterResponseResult, and their method
	 * names begin in lower case, unlike the pairs above.
	 */
	public void onBindOK(PersonalCenterResponseResult result);
	public void onBindFalied(PersonalCenterError error);

	public void onPhoneBindOk(PersonalCenterResponseResult result);
	public void onPhoneBindFailed(PersonalCenterError error);

	public void onUnPhoneBindOk(PersonalCenterResponseResult result);
	public void onUnPhoneBindFailed(PersonalCenterError error);
}
