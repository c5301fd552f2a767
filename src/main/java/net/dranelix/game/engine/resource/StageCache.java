/*
 * Creates a BackKeyStage once per provider and reuses it on later requests.
 */
package net.dranelix.game.engine.resource;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.IntMap;

import net.dranelix.game.engine.stage.BackKeyStage;

/**
 * 不同页面的缓存
 */
public class StageCache implements Disposable{
    public IntMap<BackKeyStage> stages;

    public StageCache() {
        stages = new IntMap<BackKeyStage>();
    }

    public BackKeyStage getStage(StageProvider stageProvider) {
        // Entries are keyed by the provider's hashCode, so create runs only on the first request,
        // and a provider instance gets the same stage until the cache is cleared.
        int key = stageProvider.hashCode();
        if (!stages.containsKey(key))
            stages.put(key, stageProvider.create());
        return stages.get(key);
    }

    @Override
    public void dispose() {
        stages.clear();
    }

    public interface StageProvider {
        BackKeyStage create();
    }
}
