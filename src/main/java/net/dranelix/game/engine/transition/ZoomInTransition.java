package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.Tween;

import net.dranelix.game.engine.AbstractScene;
import net.dranelix.game.engine.GameEngine;

/**
 * {@link AbstractScene} implementation using {@link Tween} and {@link TweenCallback}s
 * to zoom in and out.
 *
 */
final class ZoomInTransition extends AbstractScene {
	
	/**Construct a new {@link ZoomInTransition}.*/
	public ZoomInTransition() {
	}
	
	/**
	 * Zooms the stage camera to 10 over speed. The step callback swaps scenes and zooms back to 1
	 * over the same speed.
	 */
	@Override
	protected void beginTransition(float speed) {
		// tween type 1 zooms the camera
		Tween.to(GameEngine.getStageCamera(), 1, speed)
			.target(10f)
			.setCallback(new ZoomInStepCallback(this, speed))
			.start(GameEngine.getTweenManager());		
	}
	
	@Override
	public void render(float deltaTime) {
		// Draws the current scene, which the callback switches at the midpoint.
		GameEngine.getCurrentScene().render(deltaTime);

	}

}
