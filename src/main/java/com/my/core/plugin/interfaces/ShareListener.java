/*
 * Receives the open, share and comment events that UmengAgent forwards.
 */
package com.my.core.plugin.interfaces;

import java.util.Map;

/**
 * 分享监听事件
 */
public interface ShareListener {

    public void onOpen();

    public void onShare(Map aMap);

    public void onComment();
}
