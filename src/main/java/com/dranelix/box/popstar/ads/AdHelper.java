/*
 * Single entry point for ad and rate prompts. Each call first asks Plugin.ad whether this call is
 * a hit, then skips when GameSettings reports ads closed, so the user's close flag overrides any
 * hit.
 */
package com.dranelix.box.popstar.ads;

import com.dranelix.android.utils.FileUtils;
import com.dranelix.box.popstar.actor.GameData;
import com.my.core.plugin.Plugin;

/**
 * 广告帮助类 维护统一入口
 */
public class AdHelper {

	/**
	 * Set on the first rate prompt, so promptRate shows at most once per process.
	 */
	private static boolean ratePrompted;

	public static boolean tryShowDialog() {
		boolean shown = Plugin.ad.randRateShow() && !GameSettings.getInstance().isAdClosed();
		if (shown) {
			Plugin.i("showDialog ad");
			Plugin.ad.showDialog();
		} else {
			Plugin.i("showDialog 没命中");
		}
		return shown;
	}

	public static void showBanner(int id) {
		if (!GameSettings.getInstance().isAdClosed()) {
			Plugin.ad.showBanner(id);
		}
	}

	public static boolean tryShowDialogForKey(String pointKey) {
		boolean shown = Plugin.ad.randAdUmeng(pointKey) && !GameSettings.getInstance().isAdClosed();
		if (shown) {
			Plugin.ad.showDialog();
		}
		return shown;
	}

	public static void promptRate() {
		if (!GameSettings.getInstance().isRandHaoPing() && !ratePrompted && GameData.getInstance().getLevel() >= 5 && Plugin.ad.randRateShow()) {
			ratePrompted = true;
			String umeng = Plugin.umeng.getUmengParams("haoPingString");
			// Falls back to the built-in message when the remote parameter is empty.
			if(FileUtils.isEmpty(umeng)) {
				umeng = "觉得游戏还不错,就给个好评哟!";
			}
			Plugin.app.showRateDialog(umeng, new RateCallback());
		}
	}

}
