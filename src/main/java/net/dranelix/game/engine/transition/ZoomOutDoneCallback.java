package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;

/**
 * Last step of zoom-out; it keeps the step callback only to reach the transition.
 */
class ZoomOutDoneCallback implements TweenCallback {
	final ZoomOutStepCallback owner;
	ZoomOutDoneCallback(ZoomOutStepCallback owner) { this.owner = owner; }

	// When this happens, the transition is done so input goes to the new scene.
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		Gdx.input.setInputProcessor(owner.owner.toScene.getInputProcessor());
		owner.owner.reset();		
	}
}
