/*
 * Static keys for the ad plugins: their class names, the plugin file name and checksum,
 * per-network IDs and a popup flag.
 */
package com.my.core.plugin;

public class AdKeys {
	public static final String BaiduAD = "com.ad.plugin.BaiduAD";
	public static final String KuGuoAD = "com.ad.plugin.KuGuoAD";
	public static final String WapsAD = "com.ad.plugin.WapsAD";
	public static final String YouMiAD = "com.ad.plugin.YouMiAD";

	/**
	 * Non-final, so these can be reassigned at runtime, unlike the class names above.
	 */
	public static String PLUGIN_NAME = "plugin.bin";
	public static String PLUGIN_MD5 = "";
	
	public static String Baidu_PID = "YOUR_BAIDU_PID";
	public static String Waps_PID = "YOUR_WAPS_PID";
	public static String KuGuo_PID = "YOUR_KUGUO_PID";
	public static String YouMi_PID = "YOUR_YOUMI_PID";
	public static String YouMi_AppSecret = "YOUR_YOUMI_APP_SECRET";

	public static int Exit_POP_AD_IS_FULL_SCREEN = 0;
}
