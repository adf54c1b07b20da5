package com.valbeno.zt.consultation;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

import com.valbeno.zt.remotengine.ValbeNoRemoteEngine;

/**
 * Blocking SOAP calls of the health consultation screens; run them on a worker thread. The user
 * is named by the guid saved at login. On any result other than OK, m_param_1 of the out param
 * holds the text to show.
 */
public class RemoteEngine extends ValbeNoRemoteEngine {
	private static final String NETWORK_ERROR_MSG = "网络错误，请检查网络";

	/**
	 * Sends one question of the user. resultCode "0" is OK; any other code is GENERIC_ERROR with
	 * the server's message in m_param_1.
	 */
	public static RESULT_CODE submitUserConsulting(String in_guid, String in_title, String in_content,
			GeneralOutParam out_param) {
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;

		SoapObject request = new SoapObject(JK_NAME_SPACE, "submitUserConsulting");
		request.addProperty("userGuid", in_guid);
		request.addProperty("title", in_title);
		request.addProperty("content", in_content);
		try {
			SoapObject result = (SoapObject) callService(JK_SERVICE_URL, request);
			String str_code = getString(result, "resultCode").trim();
			out_param.m_param_1 = getString(result, "resultMsg");
			if (!str_code.equals("0")) {
				ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
			out_param.m_param_1 = NETWORK_ERROR_MSG;
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}
		return ret;
	}

	/**
	 * Fetches the user's questions, newest first. Both lists are refilled in the same order: the
	 * brief list for the rows, the detail list (date, question, answer) for the detail screen.
	 */
	public static RESULT_CODE getUserConsultingList(String in_guid, List<HealthConsultBriefInfo> out_brief_list,
			List<HealthConsultDetailInfo> out_detail_list, GeneralOutParam out_param) {
		RESULT_CODE ret = RESULT_CODE.RESULT_CODE_OK;

		SoapObject request = new SoapObject(JK_NAME_SPACE, "getUserConsultingList");
		request.addProperty("userGuid", in_guid);
		try {
			SoapObject result = (SoapObject) callService(JK_SERVICE_URL, request);
			String str_code = getString(result, "resultCode").trim();
			out_param.m_param_1 = getString(result, "resultMsg");
			if (str_code.equals("0")) {
				out_brief_list.clear();
				out_detail_list.clear();
				// an empty <items/> comes back as a primitive: no questions yet
				Object items_obj = result.getProperty("items");
				SoapObject items = (items_obj instanceof SoapObject) ? (SoapObject) items_obj : null;
				int count = (items == null) ? 0 : items.getPropertyCount();
				for (int idx = 0; idx < count; ++idx) {
					SoapObject item = (SoapObject) items.getProperty(idx);
					String str_id = getString(item, "consultId");
					String str_question = getString(item, "content");
					String str_answer = getString(item, "answer");
					String str_date = getString(item, "createTime");
					String str_status = getString(item, "status");
					out_brief_list.add(new HealthConsultBriefInfo(str_id, str_question, str_date, str_status));
					out_detail_list.add(new HealthConsultDetailInfo(str_date, str_question, str_answer));
				}
			} else {
				ret = RESULT_CODE.RESULT_CODE_GENERIC_ERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
			out_param.m_param_1 = NETWORK_ERROR_MSG;
			ret = RESULT_CODE.RESULT_CODE_NETWORK_ERROR;
		}
		return ret;
	}
}
