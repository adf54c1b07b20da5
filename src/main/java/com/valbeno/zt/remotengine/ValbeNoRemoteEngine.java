package com.valbeno.zt.remotengine;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import com.valbeno.zt.JKRemoteEngine;
import com.valbeno.zt.personalcenter.PersonalCenterGeneralOutParam;
import com.valbeno.zt.yygh.CodeStringPair;
import com.valbeno.zt.yygh.DoctorBriefInfo;
import com.valbeno.zt.yygh.HealthReserveRemoteEngine;
import com.valbeno.zt.yygh.HospitalBriefInfoR;
import com.valbeno.zt.yygh.SectorBriefInfoR;

/**
 * Base of the app's remote engines. The account calls (getUser, getUsrGUID, getAccount,
 * reg_validate_cocde) and RESULT_CODE come from JKRemoteEngine; the hospital lists use the SOAP
 * calls of HealthReserveRemoteEngine; the SMS membership order and the hospital summary are
 * blocking SOAP calls made here. All statics block and must run on a worker thread.
 */
public class ValbeNoRemoteEngine extends JKRemoteEngine {
	protected static final String JK_NAME_SPACE = "http://Android.hcapi.example";
	protected static final String JK_SERVICE_URL = "http://android.hcapi.example/heathMgr.asmx";
	private static final String RESERVE_NAME_SPACE = "http://soapservice.example";
	private static final String RESERVE_SERVICE_URL = "http://soapservice.example/InvoiceService.asmx";

	/**
	 * Posts the request to the service (SOAPAction namespace/method of the request) and returns
	 * the result of the reply.
	 */
	protected static Object callService(String in_url, SoapObject in_request) throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(in_request);
		new HttpTransportSE(in_url).call(in_request.getNamespace() + "/" + in_request.getName(), envelope);
		return envelope.getResponse();
	}

	/**
	 * The text of a property of the reply; an empty element ("anyType{}") gives "".
	 */
	protected static String getString(SoapObject in_obj, String in_name) {
		String str = in_obj.getProperty(in_name).toString();
		return str.contentEquals("anyType{}") ? "" : str;
	}

	/**
	 * 0 = success, 1 = network error. The list is filled with the districts of the province.
	 */
	public static int getDistrictList(String in_provinceCode, String in_queryType,
			List<CodeStringPair> out_list) {
		RESULT_CODE ret = HealthReserveRemoteEngine.getHealthDistrictList(in_provinceCode, in_queryType, out_list);
		return (ret == RESULT_CODE.RESULT_CODE_OK) ? 0 : 1;
	}

	public static int getHospitalList(String in_districtCode, List<HospitalBriefInfoR> out_list) {
		RESULT_CODE ret = HealthReserveRemoteEngine.getHealthHosList(in_districtCode, out_list);
		return (ret == RESULT_CODE.RESULT_CODE_OK) ? 0 : 1;
	}

	/**
	 * The sections come back as code/name pairs (the intro is dropped).
	 */
	public static int getSectionList(String in_hospitalCode, List<CodeStringPair> out_list) {
		List<SectorBriefInfoR> tmp_list = new ArrayList<SectorBriefInfoR>();
		RESULT_CODE ret = HealthReserveRemoteEngine.getHealthSecList(in_hospitalCode, tmp_list);
		if (ret != RESULT_CODE.RESULT_CODE_OK) {
			return 1;
		}
		out_list.clear();
		for (SectorBriefInfoR sec : tmp_list) {
			out_list.add(new CodeStringPair(sec.m_str_sector_code, sec.m_str_sector_name));
		}
		return 0;
	}

	public static int getDoctorList(String in_hospitalCode, String in_sectionCode,
			List<DoctorBriefInfo> out_list) {
		RESULT_CODE ret = HealthReserveRemoteEngine.getHealthDocList(in_hospitalCode, in_sectionCode, out_list);
		return (ret == RESULT_CODE.RESULT_CODE_OK) ? 0 : 1;
	}

	/**
	 * Fills the summary and the photo url of the hospital. GENERIC_ERROR when the server knows no
	 * such hospital.
	 */
	public static RESULT_CODE getHospitalInfo(String in_hospitalCode, HospitalBriefInfoR out_info) {
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;

		SoapObject request = new SoapObject(RESERVE_NAME_SPACE, "getHosInfo");
		request.addProperty("hospitalCode", in_hospitalCode);
		try {
			Object resp = callService(RESERVE_SERVICE_URL, request);
			if (resp instanceof SoapObject && ((SoapObject) resp).getPropertyCount() > 0) {
				SoapObject result = (SoapObject) resp;
				out_info.m_hos_code = in_hospitalCode;
				out_info.m_hos_summary = getString(result, "summary");
				out_info.m_hos_photourl = getString(result, "photoUrl");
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
	 * Asks for the body of the order SMS (odo "0").
	 */
	public static RESULT_CODE sendSmsContentReq(String in_tel, String in_type, String in_odo,
			PersonalCenterGeneralOutParam out_param) {
		return smsOrderRequest("sendSmsContentReq", in_tel, in_type, in_odo, out_param);
	}

	/**
	 * Asks for the body of the confirmation SMS (odo "1").
	 */
	public static RESULT_CODE sendSmsYZMReq(String in_tel, String in_type, String in_odo,
			PersonalCenterGeneralOutParam out_param) {
		return smsOrderRequest("sendSmsYZMReq", in_tel, in_type, in_odo, out_param);
	}

	/**
	 * Asks for the result of the order (odo "2"). On GENERIC_ERROR m_param_2 holds the server's
	 * code: 9998 failed, 9999 send the confirmation again, 1 already ordered, other still pending.
	 */
	public static RESULT_CODE getSmsCode(String in_tel, String in_type, String in_odo,
			PersonalCenterGeneralOutParam out_param) {
		return smsOrderRequest("getSmsCode", in_tel, in_type, in_odo, out_param);
	}

	/**
	 * The reply carries resultCode and resultMsg. "0" is OK with m_param_1 = resultMsg (the SMS
	 * body for the first two calls); any other number is GENERIC_ERROR with m_param_2 = that
	 * number. A reply without a numeric resultCode counts as a network error.
	 */
	private static RESULT_CODE smsOrderRequest(String in_method, String in_tel, String in_type,
			String in_odo, PersonalCenterGeneralOutParam out_param) {
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;

		SoapObject request = new SoapObject(JK_NAME_SPACE, in_method);
		request.addProperty("phoneNbr", in_tel);
		request.addProperty("type", in_type);
		request.addProperty("odo", in_odo);
		try {
			Object resp = callService(JK_SERVICE_URL, request);
			if (resp instanceof SoapObject) {
				SoapObject result = (SoapObject) resp;
				String str_code = getString(result, "resultCode").trim();
				String str_msg = getString(result, "resultMsg");
				// throws NumberFormatException (a network error) for a code that is not a number
				Integer.parseInt(str_code);

				out_param.m_param_1 = str_msg;
				out_param.m_param_2 = str_code;
				if (str_code.equals("0")) {
					ret = RESULT_CODE.RESULT_CODE_OK;
				} else {
					ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
				}
			} else {
				ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}
		return ret;
	}
}
