/*
 * Listener that, on any message it receives, re-applies the engine's stage-debug flag to the whole
 * actor tree of the GameStage it was built for.
 */
package net.dranelix.game.engine.stage;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.messaging.Listener;
import net.dranelix.game.engine.messaging.Message;

class DebugStageListener implements Listener {
    
    final GameStage stage;
    
    DebugStageListener(GameStage stage) {
        this.stage = stage;
    }
    
    @Override
    public void onMessage(Message message) {
        stage.setDebugAll(GameEngine.isStageDebug());
    }
    
}
