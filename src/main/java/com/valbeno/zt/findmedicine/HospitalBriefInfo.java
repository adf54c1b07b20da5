package com.valbeno.zt.findmedicine;

/**
 * One hospital of the find-medicine search and detail screens. The fields are read directly and
 * start empty, never null.
 */
public class HospitalBriefInfo {
	public String hospitalcode = "";	//医院编号
	public String hospitalname = "";	//医院名称
	public String hospitalintro = "";	//医院介绍
	public String telephone = "";		//医院电话
	public String address = "";			//医院地址
	public String grade = "";			//医院等级

	public void setHospitalcode(String hospitalcode) {
		this.hospitalcode = hospitalcode;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}
}
