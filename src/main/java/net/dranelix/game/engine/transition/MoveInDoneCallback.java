/*
 * The tween callback that finishes a move-in transition once the camera tween completes.
 */
package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Ends a MoveInTransition. Input was already switched when the transition began.
 */
class MoveInDoneCallback implements TweenCallback {
	final MoveInTransition owner;

	MoveInDoneCallback(MoveInTransition owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		// The outgoing scene is hidden only now, so it stays shown for the whole animation; reset
		// then restores the camera's viewport.
		owner.fromScene.hide();
		owner.reset();
	}
}
