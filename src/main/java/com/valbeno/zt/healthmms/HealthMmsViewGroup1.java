package com.valbeno.zt.healthmms;

/**
 * Paged view group of the health news screens. Its page changes are reported through
 * ScrollToScreenCallback (HealthMmsPageControlView1 redraws its dots from them).
 */
public class HealthMmsViewGroup1 {

	public interface ScrollToScreenCallback {
		public void callback(int currentIndex);
	}
}
