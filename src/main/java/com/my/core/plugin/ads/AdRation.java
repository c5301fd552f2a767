/*
 * One weighted ad entry of type banner, dialog or push whose key is passed to getAdObj. Value
 * equality over etype, key and weight is what lets the contains checks in AdConfig and AdManager
 * drop duplicates.
 */
package com.my.core.plugin.ads;

public class AdRation {
    
    /**
     * 广告类型 banner dialog push
     */
    public String etype;
    /**
     * 权重
     */
    public int weight;
    /**
     * plugin key
     */
    public String key;
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.etype == null) ? 0 : this.etype.hashCode());
        result = prime * result + ((this.key == null) ? 0 : this.key.hashCode());
        result = prime * result + this.weight;
        return result;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // An exact class match is required, so a subclass instance never equals an AdRation, and a
        // null etype or key matches only another null.
        if (getClass() != o.getClass()) return false;
        AdRation other = (AdRation) o;
        if (this.etype == null) {
            if (other.etype != null) return false;
        } else {
            if (!this.etype.equals(other.etype)) return false;
        }
        if (this.key == null) {
            if (other.key != null) return false;
        } else {
            if (!this.key.equals(other.key)) return false;
        }
        if (this.weight != other.weight) return false;
        return true;
    }
}
