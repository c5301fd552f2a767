/*
 * Returns a pooled score label through ActorUtils.freeActor when it runs as the final step of the
 * label's popup action.
 */
package com.dranelix.box.popstar.actor;

import net.dranelix.game.engine.utils.ActorUtils;

class ReleaseRunnable implements Runnable {
	final Board board;

	private final PooledTextActor poolable;

	ReleaseRunnable(Board board, PooledTextActor poolable) {
		this.board = board;
		this.poolable = poolable;
	}

	@Override
	public void run() {
		ActorUtils.freeActor(poolable);
	}
}
