/*
 * When run, frees the given target-finish image through ActorUtils.freeActor; it holds a GameActor
 * reference alongside the image.
 */
package com.dranelix.box.popstar.actor;

import net.dranelix.game.engine.utils.ActorUtils;

class ReleaseFinishImageTask implements Runnable {
	final GameActor game;
	private final TargetFinishImage image;

	ReleaseFinishImageTask(GameActor gameActor, TargetFinishImage finishImage) {
		this.game = gameActor;
		this.image = finishImage;
	}

	public void run() {
		ActorUtils.freeActor(this.image);
	}
}
