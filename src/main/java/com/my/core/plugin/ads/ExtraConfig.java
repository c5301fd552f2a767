/*
 * Holds the extra section of the response; the constructor creates rand and ids so parseConfig can
 * write into them without null checks.
 */
package com.my.core.plugin.ads;

import java.util.HashMap;
import java.util.Map;

public class ExtraConfig {
    
    /**
     * ids
     */
    public Map ids;
    /**
     * 显示概率
     */
    public RandRate rand;
    /**
     * banner 切换时间，单位秒
     */
    public int switchTime;
    
    public String url;
    public int active;
    public String md5;
    public int wifiOnly;
    
    public ExtraConfig() {
        rand = new RandRate();
        ids = new HashMap();
    }
    
}
