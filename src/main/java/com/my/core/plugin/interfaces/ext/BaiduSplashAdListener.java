package com.my.core.plugin.interfaces.ext;

/**
 * Splash接口回调类， 采用observer设计模式
 */
public interface BaiduSplashAdListener {

	/**
	 * 广告请求失败回调
	 */
	public void onAdFailed(String failMessage);

	/**
	 * 广告展示回调
	 */
	public void onAdPresent();

	/**
	 * 广告关闭回调
	 */
	public void onAdDismissed();

	/**
	 * 广告点击回调
	 */
	public void onAdClick();

}
