/*
 * Builds a fixed list of three custom hospitals, shown only for certain area codes.
 */
package com.valbeno.zt.util;

import com.valbeno.zt.R;
import com.valbeno.zt.yygh.HospitalBriefInfoR;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制医院简要信息类
 */
public class DefinedCustomHospital {
	
	/**
	 * Gets the getDefinedCustomHospital
	 * @param mAreaCode 医院区号
	 * @return 该区号下的定制医院列表
	 */
	public List<HospitalBriefInfoR> getDefinedCustomHospital(String mAreaCode){
		// A new list is built on every call, so callers can change it freely.
		List<HospitalBriefInfoR> mHospitalBriefInfos = new ArrayList<HospitalBriefInfoR>();
		
		HospitalBriefInfoR mHospitalBriefInfo = new HospitalBriefInfoR();
		mHospitalBriefInfo.m_hos_name = "示例医院甲";
		mHospitalBriefInfo.m_hos_addr = "示例地址甲";
		// Only the first hospital gets a level, and the other two leave m_hos_level as it is.
		mHospitalBriefInfo.m_hos_level = "三乙";
		// m_hos_photourl holds a drawable resource id as decimal text, not a URL.
		mHospitalBriefInfo.m_hos_photourl = String.valueOf(R.drawable.reserve_hospital_first);
		// Only "0571", "9571" and "9999" match, and the same test guards all three entries, so the
		// result has either all three hospitals or none. A null mAreaCode throws
		// NullPointerException.
		if(mAreaCode.equals("0571") || mAreaCode.equals("9571") || mAreaCode.equals("9999"))
			mHospitalBriefInfos.add(mHospitalBriefInfo);
		
		HospitalBriefInfoR mHospitalBriefInfo1 = new HospitalBriefInfoR();
		mHospitalBriefInfo1.m_hos_name = "示例医院乙";
		mHospitalBriefInfo1.m_hos_addr = "示例地址乙";
		mHospitalBriefInfo1.m_hos_photourl = String.valueOf(R.drawable.reserve_hospital_taishantang);
		if(mAreaCode.equals("0571") || mAreaCode.equals("9571") || mAreaCode.equals("9999"))
			mHospitalBriefInfos.add(mHospitalBriefInfo1);
		
		HospitalBriefInfoR mHospitalBriefInfo2 = new HospitalBriefInfoR();
		mHospitalBriefInfo2.m_hos_name = "示例医院丙";
		mHospitalBriefInfo2.m_hos_addr = "示例地址丙";
		mHospitalBriefInfo2.m_hos_photourl = String.valueOf(R.drawable.reserve_hospital_maliyafuchan);
		if(mAreaCode.equals("0571") || mAreaCode.equals("9571") || mAreaCode.equals("9999"))
			mHospitalBriefInfos.add(mHospitalBriefInfo2);
		
		return mHospitalBriefInfos;
	}
	
}
