/*
 * Defines the contract the host app uses to drive the ad and payment plugin: placing and hiding
 * banners and mini banners, showing dialog, push, offers-wall and full-screen ads, managing
 * points, and routing payments and their success callbacks. It also covers the gates that decide
 * whether ads may run at all. These gates are a channel check against configuration and a random
 * chance read from online parameters. AdController is the implementation in this package.
 */
package com.my.core.plugin.interfaces;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ad.plugin.AdListener;
import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.interfaces.ext.BaiduSplashAdListener;

/**
 * 广告接口
 */
public interface Ad {

    /**
     * The four constants are RelativeLayout rule verbs. Pass one as the position of showBanner or
     * showMiniBanner, and the implementation applies it as a layout rule on the banner view.
     */
    final static int Left=RelativeLayout.ALIGN_PARENT_LEFT;
    final static int Right=RelativeLayout.ALIGN_PARENT_RIGHT;
    final static int Top=RelativeLayout.ALIGN_PARENT_TOP;
    final static int Bottom=RelativeLayout.ALIGN_PARENT_BOTTOM;

    public void initUninstallAd();

    public void pushAd();

    public void exitShowDialog(CallBackMethod onClick);

    public void close();

    public int getPoints();

    public void addPoints(int amount);

    public void subPoints(int amount);

    public void getPoints(CallBackMethod onClick);

    public boolean randRateShow();

    public void showDialog();

    public void showBanner(int position);

    public RelativeLayout getAdViewLayout();

    public void hideBanner();

    public void onStop();

    public void showOffers();

    public void showMiniBanner(int position);

    /**
     * AdController hands aubid and desc to the ad listener as product name and description, in
     * that order.
     */
    public void pay(String orderId, float amount, String aubid, String desc);

    public void paySucceed(String message, int purchaseCode2, String aubId, int cashfee, float originalPrice,
                           String paidProductId);

    /**
     * Only one listener is kept, so a later call replaces the earlier one. paySucceed passes only
     * its message string to it.
     */
    public void addPaySucceedListener(CallBackMethod callback);

    public AdListener getAdObj(String key);

    public void initAdPlugin();

    public boolean isInitAD();

    boolean checkAdByUMENG_CHANNEL();

    /**
     * 根据友盟后台参数，几率判断看是否显示广告
     *
     * @param controlKey
     *            友盟后台参数key
     * @return 是否显示广告
     */
    public boolean randAdUmeng(String controlKey);

    /**
     * 显示全屏广告
     *
     * @return 是否显示广告
     */
    boolean showLPAd();

    boolean showSplash(Context context, RelativeLayout container, BaiduSplashAdListener baiduListener);
}
