/*
 * Gives every AdListener method an empty body, so a subclass overrides only what it supports; the
 * methods that return something give null for views and 0 for points.
 */
package com.ad.plugin;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.interfaces.ext.BaiduSplashAdListener;

import java.util.Map;

/*
 * 广告监听适配器
 */
public class AdListenerApadter implements AdListener{
	/**
	 * Deprecated only here and not in AdListener, so calls made through the interface type raise
	 * no deprecation warning.
	 */
	@Override
	@Deprecated
	public void showBanner(RelativeLayout layout) {
	}

	@Override
	public void showSplash(Context context, RelativeLayout layout, BaiduSplashAdListener listener) {

	}

	@Override
	@Deprecated
	public void hideBanner(RelativeLayout layout) {
	}

	@Override
	public View getBannerView() {
		// Null means no banner view exists, so a caller must check before adding it to a layout.
		return null;
	}

	@Override
	public void showDialog() {
	}

	@Override
	public void close() {
	}

	@Override
	public void showOffers() {
	}

	@Override
	@Deprecated
	public void showMiniBanner(RelativeLayout layout) {
	}

	@Override
	public void showOffers(CallBackMethod callBackMethod) {
	}

	@Override
	public void getPoints(CallBackMethod callBackMethod) {
	}

	@Override
	public void addPoints(int points) {
	}

	@Override
	public void subPoints(int points) {
	}

	@Override
	public int getPoints() {
		// The balance stays 0 because addPoints and subPoints here change nothing; a subclass that
		// keeps points should override all three together.
		return 0;
	}

	@Override
	public View getMiniBannerView() {
		return null;
	}

	@Override
	public void exitShowDialog(CallBackMethod callBackMethod) {
	}

	@Override
	public void uninstallAd() {
	}

	@Override
	public void pushAd() {
	}

	/**
	 * Ignores the map; the raw Map type matches the interface.
	 */
	@Override
	public void initParamsOnce(Map internalParameters) {

	}

	@Override
	public void pay(String pay_method_id, float price,String order_id,String name) {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void showLPAd() {
		
	}
}
