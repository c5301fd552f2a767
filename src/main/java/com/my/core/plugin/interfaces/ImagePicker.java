/*
 * Contract for letting the user choose an image from the gallery, plus an online-parameter switch
 * and a network check.
 */
package com.my.core.plugin.interfaces;

import com.dranelix.android.utils.CallBackMethod;

/**
 * 根据图库选择图片
 */
public interface ImagePicker {

    public boolean isEnabled(String string);

    public void pickImage(CallBackMethod imagePickCallback);

    public boolean isOnline();
}
