/*
 * Broadcast receiver whose onReceive ignores every intent it is given.
 */
package com.valbeno.zt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ValbeNoReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
	}
}
