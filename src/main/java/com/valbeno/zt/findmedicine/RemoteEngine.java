package com.valbeno.zt.findmedicine;

import org.ksoap2.serialization.SoapObject;

import com.valbeno.zt.remotengine.ValbeNoRemoteEngine;

/**
 * Blocking SOAP calls of the find-medicine detail screen; run them on a worker thread.
 * RESULT_CODE is the one of ValbeNoRemoteEngine: GENERIC_ERROR when the server knows no such
 * code, NETWORK_ERROR for any failure of the call.
 */
public class RemoteEngine extends ValbeNoRemoteEngine {
	/**
	 * Makes the call and returns its result object, or null when the server sent an empty result.
	 */
	private static SoapObject callService(String in_method, String in_name, String in_value) throws Exception {
		SoapObject request = new SoapObject(JK_NAME_SPACE, in_method);
		request.addProperty(in_name, in_value);

		Object resp = callService(JK_SERVICE_URL, request);
		if (resp instanceof SoapObject && ((SoapObject) resp).getPropertyCount() > 0) {
			return (SoapObject) resp;
		}
		return null;
	}

	public static RESULT_CODE getHospitalInfo(String in_hospitalCode, HospitalBriefInfo out_info) {
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
		try {
			SoapObject result = callService("getHospitalInfo", "hospitalCode", in_hospitalCode);
			if (result != null) {
				out_info.hospitalcode = in_hospitalCode;
				out_info.hospitalname = getString(result, "hospitalName");
				out_info.hospitalintro = getString(result, "hospitalIntro");
				out_info.telephone = getString(result, "telephone");
				out_info.address = getString(result, "address");
			} else {
				ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}
		return ret;
	}

	/**
	 * Fills the fields the detail screen shows; the others keep their values.
	 */
	public static RESULT_CODE getDrugDetail(String in_drugCode, DrugDetailInfo out_info) {
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;
		try {
			SoapObject result = callService("getDrugDetail", "drugCode", in_drugCode);
			if (result != null) {
				out_info.m_str_drugcode = in_drugCode;
				out_info.m_str_drugname = getString(result, "drugName");
				out_info.m_str_generalname = getString(result, "generalName");
				out_info.m_str_salename = getString(result, "saleName");
				out_info.m_str_englishname = getString(result, "englishName");
				out_info.m_str_maincategory = getString(result, "mainCategory");
				out_info.m_str_subcategory = getString(result, "subCategory");
				out_info.m_str_dosetype = getString(result, "doseType");
				out_info.m_str_norms = getString(result, "norms");
				out_info.m_str_suitfor = getString(result, "suitFor");
				out_info.m_str_usemethod = getString(result, "useMethod");
				out_info.m_str_untowardeffect = getString(result, "untowardEffect");
				out_info.m_str_taboo = getString(result, "taboo");
				out_info.m_str_attention = getString(result, "attention");
				out_info.m_str_factory = getString(result, "factory");
			} else {
				ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}
		return ret;
	}
}
