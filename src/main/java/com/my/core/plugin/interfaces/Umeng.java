/*
 * Wraps Umeng analytics: online parameter lookup, error reports, the manifest channel, and
 * forwarding of share and comment requests to a ShareListener.
 */
package com.my.core.plugin.interfaces;

import java.util.Map;

public interface Umeng {

    public String getUmengParams(String key);

    public void reportError(Throwable ex);

    public String getUMENG_CHANNEL();

    public void setShareListener(ShareListener shareHandler);

    public void openComment();

    public void openShare(Map map);
}
