package com.dranelix.box.popstar.actor;

class RestartRunnable implements Runnable {
    final GameActor stage;

    RestartRunnable(final GameActor stage) {
        this.stage = stage;
    }

    /**
     * Wraps GameActor.restart as a Runnable so it can be used as an action step.
     */
    @Override
    public void run() {
        this.stage.prepareFinalBalls();
    }
}
