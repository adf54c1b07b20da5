/*
 * Integer ids for the main menu entries, numbered 1 to 11.
 */
package com.valbeno.zt.util;

public class MainMenusContent {
	
	public static final int MAINMENU_YUYUEGUAHAO							= 1;		
	public static final int MAINMENU_MINGYIZAIXIAN 							= 2;		
	public static final int MAINMENU_JIANKANGDANGAN							= 3;		
	public static final int MAINMENU_YINGYANGPEICAN							= 4;		
	public static final int MAINMENU_JIANKANGZIXUN							= 5;		
	public static final int MAINMENU_ZHINENGWENZHENG		 				= 6;		
	public static final int MAINMENU_XUNYIWENYAO			 				= 7;		
	public static final int MAINMENU_JIANKANGZICE  							= 8;		
	public static final int MAINMENU_ZHINENGYIHU 							= 9;		
	public static final int MAINMENU_KANJIANKANG							= 10;		
	public static final int MAINMENU_TINGJIANKANG 							= 11;		
	
	/**
	 * MAINMENU_COUNT is 10 although the ids run from 1 to 11, and since it is not final it can be
	 * reassigned at run time.
	 */
	public static int MAINMENU_COUNT = 10;
}
