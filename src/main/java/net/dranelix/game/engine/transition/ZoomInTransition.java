package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.Tween;

import net.dranelix.game.engine.AbstractScene;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.accessor.CameraAccessor;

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
	 * Zooms the stage camera to 10 for time. The step callback swaps scenes and zooms back to 1
	 * over the same time.
	 */
	@Override
	protected void beginTransition(float time) {
		Tween.to(GameEngine.getStageCamera(), CameraAccessor.I_ZOOM, time)
			.target(10f)
			.setCallback(new ZoomInStepCallback(this, time))
			.start(GameEngine.getTweenManager());		
	}
	
	@Override
	public void render(float deltaTime) {
		// Draws the current scene, which the callback switches at the midpoint.
		GameEngine.getCurrentScene().render(deltaTime);

	}

}
