package com.valbeno.zt.mainpage;

import android.content.res.Resources;

/**
 * Screen settings used by the desktop grid's drag code.
 */
public class Configure {
	/** Display density (pixels per dp). */
	public static float screenDensity = Resources.getSystem().getDisplayMetrics().density;
}
