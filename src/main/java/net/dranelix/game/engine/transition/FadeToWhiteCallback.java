package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.accessor.AlphaAccessor;

/**
 * A tween callback for the beginning of a FadeToWhite scene transition.
 * This handles setting the new scene and tweening the overlay of the
 * old scene back to transparent.
 */
class FadeToWhiteCallback implements TweenCallback {
	/**
	 * The owner transition.
	 */
	final FadeToWhite owner;
	
	/**
	 * The duration of each half of the transition.
	 */
	private final float duration;

	/**
	 * Creates a new instance of {@link FadeToWhiteCallback}.
	 * @param fadeToWhite The owner transition.
	 * @param time The duration of each half of the transition.
	 */
	FadeToWhiteCallback(FadeToWhite fadeToWhite, float time) {
		owner = fadeToWhite;
		// duration is the length of one half of the fade, not of the whole transition.
		duration = time;
	}

	/**
	 * This fires at full opacity, so the scene swap cannot be seen. The second tween reuses
	 * duration, so both halves last equally long.
	 */
	@Override
	public void onEvent(int i, BaseTween<?> baseTween) {
		// We are halfway through the transition.
		
		// Hide the current scene and show the new scene.
		owner.fromScene.hide();
		owner.setCurrentScene(owner.toScene);
		owner.toScene.show();

		// Tween the alpha of the overlay back to 0 (transparent)
		Tween.to(owner.fadeColor, AlphaAccessor.I_ALPHA, duration).target(0).setCallback(new FadeToWhiteResumeCallback(this)).start(GameEngine.getTweenManager());
	}
}
