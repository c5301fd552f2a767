/*
 * The desktop Ad implementation: every command is ignored, and every query answers false, 0 or
 * null. getAdObj hands back a new AdListenerApadter on each call.
 */
package com.my.core.plugin;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ad.plugin.AdListener;
import com.ad.plugin.AdListenerApadter;
import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.interfaces.Ad;
import com.my.core.plugin.interfaces.ext.BaiduSplashAdListener;

/**
 * The desktop's Ad: no ads are shown, no points are held, and every ad object is an
 * AdListenerApadter.
 */
public class NullAd implements Ad {
	@Override
	public void initUninstallAd() {
	}

	@Override
	public void pushAd() {
	}

	@Override
	public void exitShowDialog(CallBackMethod onClick) {
	}

	@Override
	public void close() {
	}

	@Override
	public int getPoints() {
		// With 0 points, LevelFailedDialog continues at once only when continueCost is 0;
		// otherwise the channel check decides.
		return 0;
	}

	@Override
	public void addPoints(int amount) {
	}

	@Override
	public void subPoints(int amount) {
	}

	@Override
	public void getPoints(CallBackMethod onClick) {
	}

	@Override
	public boolean randRateShow() {
		return false;
	}

	@Override
	public void showDialog() {
	}

	@Override
	public void showBanner(int position) {
	}

	@Override
	public RelativeLayout getAdViewLayout() {
		// Returns null, since no ad view exists here.
		return null;
	}

	@Override
	public void hideBanner() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void showOffers() {
	}

	@Override
	public void showMiniBanner(int position) {
	}

	@Override
	public void pay(String orderId, float amount, String aubid, String desc) {
	}

	@Override
	public void paySucceed(String message, int purchaseCode2, String aubId, int cashfee, float originalPrice,
			String paidProductId) {
	}

	@Override
	public void addPaySucceedListener(CallBackMethod callback) {
	}

	@Override
	public AdListener getAdObj(String key) {
		// A new instance per call, so callers never share one.
		return new AdListenerApadter();
	}

	@Override
	public void initAdPlugin() {
	}

	@Override
	public boolean isInitAD() {
		return false;
	}

	@Override
	public boolean checkAdByUMENG_CHANNEL() {
		// false makes LevelFailedDialog use its text without a cost and continue for free when
		// points are short.
		return false;
	}

	@Override
	public boolean randAdUmeng(String controlKey) {
		return false;
	}

	@Override
	public boolean showLPAd() {
		return false;
	}

	@Override
	public boolean showSplash(Context context, RelativeLayout container, BaiduSplashAdListener baiduListener) {
		return false;
	}
}
