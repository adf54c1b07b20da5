/*
 * Callbacks through which PatientAccountRemoteEngine reports each outcome, with one OK and one
 * failed method per request kind. Failed methods get null when the HTTP call fails or the body is
 * not JSON. Otherwise register and update failures can carry a PatientAccountError with the server
 * message, and personal-center register and delete failures carry the parsed result.
 */
package com.valbeno.zt.personalcenter;

public interface PatientAccountRemoteEngineListener {
	void OnPatientRegisterOK(PatientAccountResponseRegisterResult result);

	void OnPatientRegisterFalied(PatientAccountError error);
	
	void OnPersonalCenterPatientRegisterOK(PersonalCenterPatientAccountResponseRegisterResult result);

	void OnPersonalCenterPatientRegisterFalied(PersonalCenterPatientAccountResponseRegisterResult result);
		

	void OnPatientSearchOK(PatientAccountResponseSearchResult result);

	void OnPatientSearchFalied(PatientAccountError error);
	
	void OnPatientUpdateOK(PatientAccountResponseRegisterResult result);

	void OnPatientUpdateFalied(PatientAccountError error);
	
	void OnPersonalCenterPatientDeleteOK(PatientAccountResponseDeleteResult result);

	void OnPersonalCenterPatientDeleteFalied(PatientAccountResponseDeleteResult result);

	void OnPersonalCenterPatientSearchOK(PatientAccountResponseSearchResult result);

	void OnPersonalCenterPatientSearchFalied(PatientAccountError error);

}
