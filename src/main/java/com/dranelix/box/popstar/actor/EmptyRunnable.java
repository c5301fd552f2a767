package com.dranelix.box.popstar.actor;

class EmptyRunnable implements Runnable {
    final GameActor stage;

    EmptyRunnable(final GameActor stage) {
        this.stage = stage;
    }

    /**
     * Does nothing, and the stage reference is stored but never read.
     */
    @Override
    public void run() {

    }
}
