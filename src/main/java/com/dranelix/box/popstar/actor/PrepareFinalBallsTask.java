/*
 * Lets an action step call prepareFinalBalls on the GameActor given at construction when the step
 * is reached.
 */
package com.dranelix.box.popstar.actor;

class PrepareFinalBallsTask implements Runnable {
    final GameActor stage;

    PrepareFinalBallsTask(final GameActor stage) {
        this.stage = stage;
    }

    /**
     * Wraps GameActor.prepareFinalBalls as a Runnable so it can be used as an action step.
     */
    @Override
    public void run() {
        this.stage.prepareFinalBalls();
    }
}
