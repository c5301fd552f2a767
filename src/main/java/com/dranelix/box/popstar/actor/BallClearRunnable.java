package com.dranelix.box.popstar.actor;

class BallClearRunnable implements Runnable {
    final GameActor stage;
    private final ParticleActor particle;
    private final int points;

    BallClearRunnable(final GameActor stage, ParticleActor particle, int points) {
        this.stage = stage;
        this.particle = particle;
        this.points = points;
    }

    /**
     * Lets the particles finish, then adds their points to the score, then checks the level target.
     */
    @Override
    public void run() {
        // 完成动画
        this.particle.completeEffect();
        this.stage.scoreLabel.addScore(this.points);
        this.stage.checkTargetFinish();
    }
}
