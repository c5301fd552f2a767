package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;

import net.dranelix.game.engine.AbstractScene;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.accessor.AlphaAccessor;
import net.dranelix.game.engine.color.FadeOverlay;

/**
 * The fade to white transition effect.
 */
final class FadeToWhite extends AbstractScene {

	/** The overlay used to color the screen white. */
	FadeOverlay fadeColor;

	/**
	 * Creates a new instance of {@link FadeToWhite}.
	 */
	public FadeToWhite() {
		// This is the same as FadeToBlack apart from the color. The tweens change only this
		// overlay's alpha.
		fadeColor = new FadeOverlay(new Color(1F, 1F, 1F, 1F));
	}

	/**
	 * Only the first half runs here. The callback repeats the same time, so the whole fade lasts
	 * twice time: 0.5 gives 1 second.
	 */
	@Override
	protected void beginTransition(float time) {

		// Create a tween object using the tween engine that will
		// increment the alpha of the overlay from 0 to 1,
		// and call the given callback when finished.
		Tween.to(fadeColor, AlphaAccessor.I_ALPHA, time).target(1).setCallback(new FadeToWhiteCallback(this, time)).start(GameEngine.getTweenManager());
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
