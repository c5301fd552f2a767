package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;

/**
 * A tween callback for the ending of a FadeToWhite scene transition.
 */
class FadeToWhiteResumeCallback implements TweenCallback {

	/**
	 * The scene transition being owned.
	 */
	final FadeToWhiteCallback owner;
	
	/**
	 * Creates a new instance of {@link FadeToWhiteResumeCallback}.
	 * @param fadeToWhiteCallback The scene transition being owned.
	 */
	FadeToWhiteResumeCallback(FadeToWhiteCallback fadeToWhiteCallback) {
		owner = fadeToWhiteCallback;
	}

	/**
	 * This runs when the overlay is transparent again. Input goes to the new scene only here,
	 * after both halves. reset clears the cached instance for its next use.
	 */
	@Override
	public void onEvent(int i, BaseTween<?> baseTween) {

		// Transition is done, so hand input to the new scene and reset the transition state.
		Gdx.input.setInputProcessor(owner.owner.toScene.getInputProcessor());
		owner.owner.reset();
	}
}
