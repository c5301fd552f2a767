/*
 * Holds one parsed ad configuration (rations with equal duplicates dropped, plugin URLs, settings
 * and extras), built by AdManager.parseConfig and then passed to applyConfig.
 */
package com.my.core.plugin.ads;

import java.util.ArrayList;
import java.util.HashMap;

public class AdConfig {
    
    private java.util.ArrayList<AdRation> rations = new ArrayList<>();
    public HashMap<String, String> pluginUrls = new HashMap<String, String>();
    public AdSettings settings = new AdSettings();
    public ExtraConfig extra = new ExtraConfig();
    
    public void addRation(AdRation e) {
        if (!rations.contains(e)) this.rations.add(e);
    }
    
    public ArrayList<AdRation> getRations() {
        return rations;
    }
    
}
