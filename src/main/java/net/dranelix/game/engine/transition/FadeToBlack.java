package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;

import net.dranelix.game.engine.AbstractScene;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.accessor.AlphaAccessor;
import net.dranelix.game.engine.color.FadeOverlay;

/**
 * The fade to black transition effect.
 */
final class FadeToBlack extends AbstractScene {

	/** The overlay used to color the screen black. */
	FadeOverlay fadeColor;

	/**
	 * Creates a new instance of {@link FadeToBlack}.
	 */
	public FadeToBlack() {
		// The overlay is created once and reused by every fade of this cached instance. Each fade
		// ends with the second tween driving its alpha back to 0.
		fadeColor = new FadeOverlay(Color.BLACK);
	}

	/**
	 * Only the first half runs here. The callback starts a second tween with the same time, so the
	 * whole fade lasts twice time: 0.5 gives 1 second.
	 */
	@Override
	protected void beginTransition(float time) {

		// Create a tween object using the tween engine that will
		// increment the alpha of the overlay from 0 to 1,
		// and call the given callback when finished.
		Tween.to(fadeColor, AlphaAccessor.I_ALPHA, time).target(1).setCallback(new FadeToBlackCallback(this, time)).start(GameEngine.getTweenManager());
	}

	/**
	 * The current scene changes at the midpoint, so this draws the old scene first and the new one
	 * afterwards.
	 */
	@Override
	public void render(float delta) {
		// Render the current scene.
		GameEngine.getCurrentScene().render(delta);

		// If we are transiting, this means this scene is active,
		// so draw the overlay on top of everything.
		if (isTransiting()) {
			fadeColor.draw(delta);
		}
	}
}
