package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.accessor.CameraAccessor;

/**
 * Midpoint of the spin: swaps scenes, then tweens rotation back to 0 and zoom back to 1.
 */
class SpinStepCallback implements TweenCallback {
	final SpinTransition owner;
	private final float duration;
	SpinStepCallback(SpinTransition owner, float duration) { this.owner = owner; this.duration = duration; }

	// When this happens, the first part of the transition is done so we can start the next.
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		
		owner.fromScene.hide();
		owner.setCurrentScene(owner.toScene);
		owner.toScene.show();
		
		// The second half lasts as long as the first.
		Timeline.createParallel()
			.beginParallel()
				.push(Tween.to(GameEngine.getStageCamera(), CameraAccessor.I_ROTATION, duration).target(0f))
				.push(Tween.to(GameEngine.getStageCamera(), CameraAccessor.I_ZOOM, duration).target(1f))
			.end().setCallback(new SpinDoneCallback(this)).start(GameEngine.getTweenManager());
	}
}
