package com.dranelix.box.popstar.actor;

import net.dranelix.game.engine.utils.ActorUtils;

/**
 * Returns the pooled label to its pool through ActorUtils.freeActor.
 */
class ReleaseSpriteTaskA implements Runnable {
	final GameActor game;
	private final PooledLabel sprite;

	ReleaseSpriteTaskA(GameActor gameActor, PooledLabel pooledLabel) {
		this.game = gameActor;
		this.sprite = pooledLabel;
	}

	public void run() {
		ActorUtils.freeActor(this.sprite);
	}
}
