/*
 * Holds a game actor and a pooled label; run uses only the label, which it hands to
 * ActorUtils.freeActor.
 */
package com.dranelix.box.popstar.actor;

import net.dranelix.game.engine.utils.ActorUtils;

/**
 * Returns the pooled label to its pool through ActorUtils.freeActor.
 */
class ReleasePooledLabelTask implements Runnable {
	final GameActor game;
	private final PooledLabel label;

	ReleasePooledLabelTask(GameActor gameActor, PooledLabel pooledLabel) {
		this.game = gameActor;
		this.label = pooledLabel;
	}

	public void run() {
		ActorUtils.freeActor(this.label);
	}
}
