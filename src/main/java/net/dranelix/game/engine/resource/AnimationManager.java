/*
 * Builds libGDX Animations from regions looked up through AtlasCache, and keeps one Animation per
 * region name in a single shared instance.
 */
package net.dranelix.game.engine.resource;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.ObjectMap;

import net.dranelix.game.engine.utils.Log;

/**
 * 动画管理
 */
public class AnimationManager {
    private static AnimationManager INSTANCE = new AnimationManager();
    private ObjectMap<String, Animation> cache;

    private AnimationManager() {
        this.cache = new ObjectMap<String, Animation>(0);
    }

    public static AnimationManager getInstance() {
        return INSTANCE;
    }

    /**
     * The cache is keyed by region name alone. A later call with another frameDuration gets the
     * first Animation, still running at its original frame duration.
     */
    public Animation getAnimation(String regionName,float frameDuration) {
        Animation animation;
        if (this.cache.containsKey(regionName))
            animation = this.cache.get(regionName);
        else {
            animation = new Animation(frameDuration,
                    AtlasCache.getInstance().findRegions(regionName));
            this.cache.put(regionName, animation);
        }

        if (Log.DEBUG) {
            Log.log("AnimManager getAnimation :" + regionName + ",cache:" + this.cache.containsKey(regionName));
        }
        return animation;
    }
}
