/*
 * A layout that shows one banner view at a time and rotates it on a timer. The constructor picks a
 * starting ration, showCurrent adds its cached view and queues a one-shot task, and each
 * BannerSwitchTask run queues the next, forming a chain that runs while more than one banner is
 * configured.
 */
package com.my.core.plugin.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.my.core.plugin.Plugin;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BannerContainer extends RelativeLayout {
    
    /**
     * 切换调度器
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    private Runnable switchTask = new BannerSwitchTask(this);
    AdManager adManager;
    /**
     * 当前展示的广告,只应该在run 方法中修改
     */
    AdRation  currentRation;
    int       layoutRule;
    
    public BannerContainer(Context context) {
        super(context);
        this.setId(888888);
        // 默认选取一个广告
        adManager = AdManager.getInstance();
        currentRation = adManager.pickBanner();
    }
    
    public void showCurrent() {
        this.addView(adManager.getCachedBanner(this.currentRation));
        scheduleSwitch();
    }
    
    public void setLayoutRule(int verb) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(verb, getId());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, getId());
        setLayoutParams(layoutParams);
        // Stored so SwitchCallback can reapply the same rule after swapping the child view.
        this.layoutRule = verb;
    }
    
    /**
     * 定时调度，多个广告才执行这个定时
     */
    final void scheduleSwitch() {
        //当ad_rations的广告缩减到只有一个的时候，就不执行广告的切换
        int bannerRationSize = AdManager.getInstance().getBanners().size();
        Plugin.i("bannerRationSize:" + bannerRationSize);
        // With one banner or none no task is queued; config is non-null whenever the list has
        // entries, since only applyConfig fills it.
        if (bannerRationSize > 1) {
            this.scheduler.schedule(this.switchTask, AdManager.getInstance().getConfig().extra.switchTime, TimeUnit.SECONDS);
        }
    }
    
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
