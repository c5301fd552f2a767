package com.dranelix.box.popstar.actor;

class BallClearRunnable implements Runnable {
    final GameActor stage;
    private final ParticleActor ball;
    private final int index;

    BallClearRunnable(final GameActor stage, ParticleActor ball, int index) {
        this.stage = stage;
        this.ball = ball;
        this.index = index;
    }

    /**
     * Lets the particles finish, then clears the board cell at index, then updates the game state.
     */
    @Override
    public void run() {
        // 完成动画
        this.ball.completeEffect();
        this.stage.scoreLabel.addScore(this.index);
        this.stage.checkTargetFinish();
    }
}
