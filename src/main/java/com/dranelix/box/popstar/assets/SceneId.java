/*
 * Each constant is a StageProvider whose create builds a new screen object on every call. The
 * constant fixes the screen type, and StageCache decides when create is invoked.
 */
package com.dranelix.box.popstar.assets;

import com.dranelix.box.popstar.screen.GameScreen;
import com.dranelix.box.popstar.screen.MainMenuScreen;
import com.dranelix.box.popstar.screen.RankScreen;

import net.dranelix.game.engine.resource.StageCache;
import net.dranelix.game.engine.stage.BackKeyStage;

/**
 * The game's screens, each built once by the engine's StageCache.
 */
public enum SceneId implements StageCache.StageProvider {
    /**
     * LevelFailedDialog's close button switches to this constant.
     */
    Menu {
        @Override
        public BackKeyStage create() {
            return new MainMenuScreen();
        }
    },
    GameMain {
        @Override
        public BackKeyStage create() {
            return new GameScreen();
        }
    },
    /** The rank screen. */
    ScoreRank {
        @Override
        public BackKeyStage create() {
            return new RankScreen();
        }
    }
}
