/*
 * Builds a fingerprint of the running app's signing certificates by reading its signatures from
 * PackageManager and joining the MD5 hex of each one in array order.
 */
package com.dranelix.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/*
 * 获取App信息类
 */
public class AppSignature {

	public static String getSignatureMd5(Context context) {
		// Stays empty if the package lookup throws.
		String md5Str = "";
		try {
			// 包的详细信息
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (packageInfo != null) {
				StringBuffer appSignBuffer = new StringBuffer();
				Signature[] signatures = packageInfo.signatures;
				// Each signer adds 32 hex characters, so two signers give a 64-character string.
				for (int i = 0; i < signatures.length; i++) {
					appSignBuffer.append(Md5Utils.md5Hex(((Signature)signatures[i]).toByteArray()));
				}
				md5Str = appSignBuffer.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5Str;
	}
}
