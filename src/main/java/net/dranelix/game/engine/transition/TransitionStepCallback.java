package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Ends a TransitionScreen. Input was already switched when the transition began.
 */
class TransitionStepCallback implements TweenCallback {
	final TransitionScreen owner;

	TransitionStepCallback(TransitionScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		owner.fromScene.hide();
		owner.reset();
	}
}
