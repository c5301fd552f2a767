package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;

/**
 * A tween callback for the ending of a FadeBackground scene transition.
 */
class FadeBackgroundCallback implements TweenCallback {

	/**
	 * The scene transition being owned.
	 */
	final FadeBackground owner;
	
	/**
	 * Creates a new instance of {@link FadeBackgroundCallback}.
	 * @param fadeBackground The scene transition being owned.
	 */
	FadeBackgroundCallback(FadeBackground fadeBackground) {
		owner = fadeBackground;
	}

	/**
	 * This runs once, when the overlay reaches 0. hide, the scene swap and the input handover all
	 * happen here, since toScene was already shown in beginTransition.
	 */
	@Override
	public void onEvent(int i, BaseTween<?> baseTween) {
		// The transition is over.
		
		// Hide the old scene, and set the new scene.
		owner.fromScene.hide();
		owner.setCurrentScene(owner.toScene);
		
		// Set the new current scene's processor and clear old values.
		Gdx.input.setInputProcessor(owner.toScene.getInputProcessor());
		owner.reset();
	}
}
