package com.valbeno.zt.dto;

import android.content.Context;

/**
 * Network state of the screen that creates it (MainActivity keeps one; nothing reads it yet).
 */
public class NetWorkStatus {

	private Context m_context;

	public NetWorkStatus(Context context) {
		m_context = context;
	}
}
