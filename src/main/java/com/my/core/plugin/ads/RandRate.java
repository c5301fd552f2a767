/*
 * Rate and total that isRateHit passes on; zeros become 10 and 100.
 */
package com.my.core.plugin.ads;

public class RandRate {
    
    /**
     * 命中率
     */
    public int rate;
    /**
     * 一共有多少份
     */
    public int total;
}
