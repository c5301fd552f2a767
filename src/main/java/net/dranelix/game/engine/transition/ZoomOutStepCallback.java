package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.accessor.CameraAccessor;

/**
 * Midpoint of zoom-out: swaps scenes, then returns the zoom to 1 over the original duration.
 */
class ZoomOutStepCallback implements TweenCallback {
	final ZoomOutTransition owner;
	ZoomOutStepCallback(ZoomOutTransition owner, float duration) { this.owner = owner; this.duration=duration; }

	private final float duration;
	
	// When this happens, the first part of the transition is done so we can start the next.
	@Override
	public void onEvent(int type, BaseTween<?> source) {

		// The old scene hides and the current scene switches before the new one shows.
		owner.fromScene.hide();
		owner.setCurrentScene(owner.toScene);
		owner.toScene.show();

		Tween.to(GameEngine.getStageCamera(), CameraAccessor.I_ZOOM, duration)
			.target(1f)
			.setCallback(new ZoomOutDoneCallback(this))
			.start(GameEngine.getTweenManager());
	}
}
