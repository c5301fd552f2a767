/*
 * Lists the services the plugin asks of its host app: the Android context, UI-thread execution,
 * toasts, sharing and rating dialogs, shortcuts, and app and device details.
 */
package com.my.core.plugin.interfaces;

import android.content.Context;

import com.dranelix.android.utils.CallBackMethod;

/**
 * 提供和宿主交互的一些实现
 */
public interface AppHost {

    Context getContext();

    /**
     * Every ad action in AdController is handed over here as a callback, so its view work runs on
     * the UI thread.
     */
    public void runOnUiThread(CallBackMethod onClick);

    public void addShortcut(Class aClass);

    public void showToast(String string);

    public void showRateDialog(String msg, CallBackMethod yesClick);

    public void onResume();

    public void share(String text);

    public void rateApp();

    /**
     * UmengAgent passes the share_image_url online parameter here.
     */
    public void setShareImage(String shareImageUrl);

    public String getFilesDir();

    public String getDeviceName();

    public String getVersionName();

    public String getDeviceId();

    public String getAppName();

    public void onMenuCreated();

    public int getVersionCode();

    public String getAppPackageName();
}
