package com.dranelix.box.popstar.actor;

import net.dranelix.game.engine.utils.ActorUtils;

class FreeLabelRunnable implements Runnable {
    final GameActor stage;
    private final GameStateLabel label;

    FreeLabelRunnable(final GameActor stage, GameStateLabel label) {
        this.stage = stage;
        this.label = label;
    }

    /**
     * Returns the label to its pool. The stage field is stored but not read.
     */
    @Override
    public void run() {
        ActorUtils.freeActor(this.label);
    }
}
