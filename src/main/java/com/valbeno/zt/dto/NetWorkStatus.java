package com.valbeno.zt.dto;

import android.content.Context;

/**
 * Network state of the screen that creates it (MainActivity keeps one; nothing reads it yet).
 */
public class NetWorkStatus {

	public NetWorkStatus(Context context) {
	}
}
