package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;

/**
 * A tween callback for the ending of a FadeToBlack scene transition.
 */
class FadeToBlackResumeCallback implements TweenCallback {

	/**
	 * The scene transition being owned.
	 */
	final FadeToBlackCallback owner;
	
	/**
	 * Creates a new instance of {@link FadeToBlackResumeCallback}.
	 * @param fadeToBlackCallback The transition being owned.
	 */
	FadeToBlackResumeCallback(FadeToBlackCallback fadeToBlackCallback) {
		owner = fadeToBlackCallback;
	}

	/**
	 * This runs when the overlay is transparent again. Input is handed to the new scene only here,
	 * after both halves. reset then clears the state of the cached instance for its next use.
	 */
	@Override
	public void onEvent(int i, BaseTween<?> baseTween) {

		// Transition is done, so hand input to the new scene and reset the transition state.
		Gdx.input.setInputProcessor(owner.owner.toScene.getInputProcessor());
		owner.owner.reset();
	}
}
