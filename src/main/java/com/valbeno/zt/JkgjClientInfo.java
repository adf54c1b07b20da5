/*
 * Holds three strings (version, URL and description), set together by the three-argument
 * constructor or through the public fields, and read back through getters.
 */
package com.valbeno.zt;

public class JkgjClientInfo {

	public String m_version;
	public String m_url;
	public String m_desc;

	public JkgjClientInfo() {
	}

	public JkgjClientInfo(String in_version, String in_url, String in_desc) {
		this.m_version = in_version;
		this.m_url = in_url;
		this.m_desc = in_desc;
	}

	public String getVersion() {
		return this.m_version;
	}

	public String getUrl() {
		return this.m_url;
	}

	public String getDesc() {
		return this.m_desc;
	}
}
