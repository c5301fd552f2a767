/*
 * Sets up the engine with a 480 by 800 size and the "gameconfig" name. initGame registers the
 * backend keys and copies the real screen size into Assets for the layout code. It then starts a
 * LoadingScreen with the Menu stage as its target, using a background fade.
 */
package com.dranelix.box.popstar;

import com.dranelix.box.popstar.assets.Assets;
import com.dranelix.box.popstar.assets.SceneId;

import net.dranelix.game.engine.DefaultEngineConfig;
import net.dranelix.game.engine.EngineConfig;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.TransitionEffects;
import net.dranelix.game.engine.stage.BackKeyStage;
import net.dranelix.game.engine.utils.bmob.BmobUtils;

/**
 * @Description: 游戏启动场景
 */

public class PopStarGame extends GameEngine {

    @Override
    protected EngineConfig createConfig() {
        return new DefaultEngineConfig(480, 800, "gameconfig");
    }

    @Override
    protected void initGame() {
        // 初始化Bmob
        BmobUtils.setAppID("YOUR_BMOB_APP_ID", "YOUR_BMOB_API_KEY");
        // Width comes from the viewport but height from getHeight; actors centre themselves with
        // Assets.screenWidth.
        Assets.screenWidth = getViewportWidth();
        Assets.screenHeight = getHeight();
        BackKeyStage stage = GameEngine.getStage(SceneId.Menu);
        new LoadingScreen().goTo(stage, TransitionEffects.TransitionType.FadeBG);
    }
}
