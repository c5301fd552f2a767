/*
 * Declares what a host calls on an ad and billing plugin: showing and hiding banner, splash, mini,
 * full-screen and drawer ads, exit dialogs, reading and changing a points balance, in-app payment,
 * stop handling and parameter setup.
 */
package com.ad.plugin;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.interfaces.ext.BaiduSplashAdListener;

import java.util.Map;

/**
 * 广告监听接口类
 */
public interface AdListener {
	
	void showBanner(RelativeLayout layout);//显示广告
	
	void showSplash(Context context,RelativeLayout layout, BaiduSplashAdListener listener);//显示闪屏广告
	
	void hideBanner(RelativeLayout layout);//隐藏广告
	
	View getBannerView();
	
	void showDialog();//显示对话框
	void exitShowDialog(CallBackMethod callBackMethod);//退出显示对话框
	void close();//关闭广告,退出
	
	void showOffers();//显示全屏插屏广告
	
	void showLPAd();//显示抽屉广告
	
	void showMiniBanner(RelativeLayout layout);//显示迷你广告
	View getMiniBannerView();
	
	void showOffers(CallBackMethod callBackMethod);//全屏广
	
	void getPoints(CallBackMethod callBackMethod);//获取积分
	
	void addPoints(int points);//增加积分
	
	void subPoints(int points);//消费积分
	
	/**
	 * Returns the balance directly, while the overload above hands it to a CallBackMethod; the
	 * interface itself does not tie the two together.
	 */
	int getPoints();//获取积分

	void uninstallAd();//评论广告

	void pushAd();//推送广告

	void pay(String pay_method_id, float price,String order_id,String name); //内购计费接口
	void onStop();

	void initParamsOnce(Map internalParameters);
}
