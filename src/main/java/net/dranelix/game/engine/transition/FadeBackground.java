package net.dranelix.game.engine.transition;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;

import net.dranelix.game.engine.AbstractScene;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.accessor.AlphaAccessor;
import net.dranelix.game.engine.color.FadeOverlay;

/**
 * The fade background transition effect.
 * Both scenes are rendered onto frame buffers and the old scene's
 * image is faded out over the new one.
 */
final class FadeBackground extends AbstractScene {

	/** The overlay used to fade the color in and out. */
	FadeOverlay fadeColor;

	/**
	 * Creates a new instance of {@link FadeBackground}.
	 */
	public FadeBackground() {
		fadeColor = new FadeOverlay(Color.WHITE);
		// The overlay starts opaque. beginTransition sets alpha 1 again because each run of the
		// cached instance ends at 0.
		fadeColor.setAlpha(1f);
	}

	/**
	 * This is a single tween over time, not two halves. The scene swap happens at the end, in the
	 * callback.
	 */
	@Override
	protected void beginTransition(float time) {

		// Set our FadeOverlay to be opaque.
		fadeColor.setAlpha(1f);

		// Render the current scene onto a buffer.
		if (GameEngine.getCurrentScene() != null) {
			// Both scenes are drawn into buffers once, here. During the fade only these still
			// images are shown.
			altFrameBuffer.begin();
			GameEngine.getCurrentScene().render(GameEngine.getClampedDelta());
			altFrameBuffer.end();
		}

		// Show the new scene and render it onto a buffer.
		if (toScene != null) {
			// show is called at the start because the new scene must be rendered into its buffer
			// now.
			toScene.show();
			sceneFrameBuffer.begin();
			toScene.render(GameEngine.getClampedDelta());
			sceneFrameBuffer.end();
		}

		// Create a tween object using the tween engine that will
		// decrement the alpha of the overlay from 1 to 0,
		// and call the given callback when finished.
		Tween.to(fadeColor, AlphaAccessor.I_ALPHA, time).target(0).setCallback(new FadeBackgroundCallback(this)).start(GameEngine.getTweenManager());
	}

	@Override
	public void render(float delta) {

		// Store a copy of the color from the scene's batch; getColor returns the batch's own object.
		Color prevColor = GameEngine.getBatch().getColor().cpy();
		// The batch color tints every draw, so it is forced to white here and restored afterwards.
		GameEngine.getBatch().setColor(Color.WHITE);

		// Draw the inactive scene's frame buffer.
		GameEngine.getBatch().begin();
		// The flipY argument is true because frame buffer textures are stored upside down relative
		// to the batch.
		GameEngine.getBatch().draw(sceneFrameBuffer.getColorBufferTexture(), 0f, 0f, 0, 0, GameEngine.getViewportWidth(), GameEngine.getHeight(), 1f, 1f, 0f, 0, 0, altFrameBuffer.getWidth(),
				sceneFrameBuffer.getHeight(), false, true);

		// If we are transiting, this means this scene is active,
		// so draw the overlay on top of everything.
		if (isTransiting()) {
			fadeColor.drawBuffer(delta, altFrameBuffer);
		}

		// Restore the batch's previous color.
		GameEngine.getBatch().setColor(prevColor);
		GameEngine.getBatch().end();
	}

}
