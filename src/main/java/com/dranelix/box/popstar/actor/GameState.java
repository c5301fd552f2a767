/*
 * Each constant is a gdx-ai State for GameActor: enter runs the one-off setup of that phase, and
 * update runs every frame while the state is current. The shared defaults do nothing on enter and
 * exit, only advance actors in update, and decline every telegram.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.ai.fsm.State;
import com.badlogic.gdx.ai.msg.Telegram;

/**
 * The states that drive GameActor. Every state advances the actors' actions in its update; enter
 * runs again when a pause returns to the state it interrupted.
 */
public enum GameState implements State<GameActor> {
    /**
     * None keeps all the defaults: actors still advance, but nothing is set up and no physics
     * runs.
     */
    None,
    /**
     * A saved game: the target badge in its final pose, then the saved board; restoreSavedBalls
     * moves on to Run.
     */
    LoadGame {
        @Override
        public void enter(GameActor game) {
            game.checkTargetFinish();
            game.restoreSavedBalls();
        }
    },
    /**
     * Level tip, then target tip (ShowLevelScoreTipsTask); the target tip's end
     * (ReleaseAndRunTask) empties the board and moves on to Run.
     */
    ShowTarget {
        @Override
        public void enter(GameActor game) {
            game.hideTargetFinish();
            game.showLevelTips();
        }
    },
    /** Play. An empty board is a new level, so its stars are dealt here. */
    Run {
        @Override
        public void enter(GameActor game) {
            game.hideLevelTips();
            // A board that still holds stars is kept as it is, for example one restored by
            // LoadGame or one returned to after Pause.
            if (!game.board.hasChildren()) game.spawnInitialBalls();
        }

        @Override
        public void update(GameActor game) {
            // Run and Teach are the only states here that call updatePhysics.
            game.updateActor();
            game.updatePhysics();
        }
    },
    /** No group left: the leftover bonus pops star by star, then the next level or game over. */
    PauseWorld {
        @Override
        public void enter(GameActor game) {
            game.handleGameOver();
        }

        @Override
        public void update(GameActor game) {
            game.updateActor();
            // The removal queue is drained only in this state, which is how the leftover stars pop
            // one by one.
            game.updateRemovalQueue();
        }
    },
    GameOver {
        @Override
        public void enter(GameActor game) {
            game.showGameOverDialog();
        }
    },
    Pause {
        @Override
        public void enter(GameActor game) {
            game.showPauseDialog();
        }
    },
    /**
     * Teach has no enter step; it runs actors and physics like Run but never deals stars.
     */
    Teach {
        @Override
        public void update(GameActor game) {
            game.updateActor();
            game.updatePhysics();
        }
    };

    @Override
    public void enter(GameActor game) {
    }

    @Override
    public void update(GameActor game) {
        game.updateActor();
    }

    @Override
    public void exit(GameActor game) {
    }

    @Override
    public boolean onMessage(GameActor game, Telegram telegram) {
        // Returning false tells the state machine the telegram was not handled.
        return false;
    }
}
