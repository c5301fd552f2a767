package com.my.core.plugin.interfaces;

import android.content.Context;

import com.dranelix.android.utils.CallBackMethod;

/**
 * 提供和宿主交互的一些实现
 */
public interface AppHost {

    /**
     * ImagePickerImpl casts this to Activity, so it must be one.
     */
    Context getContext();

    /**
     * Every view change made by the ad callbacks is posted through this.
     */
    public void runOnUiThread(CallBackMethod onClick);

    public void startActivityOf(Class aClass);

    public void showToast(String string);

    public void showConfirm(String msg, CallBackMethod yesClick);

    public void onResume();

    public void setUserTag(String channel);

    public void onPause();

    public void setShareImage(String shareImageUrl);

    public String getAppName();

    public String getChannel();

    public String getVersionName();

    public String getDeviceId();

    public String getDeviceId2();

    public void restartApp();

    public int getVersionCode();

    public String getAppKey();
}
