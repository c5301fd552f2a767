package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.accessor.CameraAccessor;

/**
 * Keeps duration so that the return zoom lasts as long as the first half.
 */
class ZoomInStepCallback implements TweenCallback {
	final ZoomInTransition owner;

	private final float duration;

	ZoomInStepCallback(ZoomInTransition owner, float duration) { this.owner = owner; this.duration = duration;}

	// When this happens, the first part of the transition is done so we can start the next.
	@Override
	public void onEvent(int type, BaseTween<?> source) {

		// The old scene hides and the current scene switches before the new one is shown and the
		// zoom reverses.
		owner.fromScene.hide();
		owner.setCurrentScene(owner.toScene);
		owner.toScene.show();
		
		Tween.to(GameEngine.getStageCamera(), CameraAccessor.I_ZOOM, duration)
			.target(1f)
			.setCallback(new ZoomInDoneCallback(this))
			.start(GameEngine.getTweenManager());

	}
}
