/*
 * Draws a translucent color over the screen area. It can fill a rectangle through the shared shape
 * renderer with GL blending, or tint a frame buffer's texture through the shared batch. Both paths
 * write the current alpha into a private copy of the color just before drawing, so setAlpha takes
 * effect on the next draw.
 */
package net.dranelix.game.engine.color;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import net.dranelix.game.engine.GameEngine;

public class FadeOverlay {

	/**
	 * Default opacity of 0.6, used on every draw until setAlpha changes it.
	 */
	private float alpha = 0.6F;
	private Color color = null;

	public FadeOverlay(Color color) {
		// Copied so the alpha writes in draw and drawBuffer never touch the caller's Color.
		this.color = new Color(color);
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void draw(float deltaTime) {

		color.a = alpha;

		// Blending mixes the rectangle over what is already drawn, using its alpha; it is switched
		// off again after end().
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		GameEngine.getShapeRenderer().setProjectionMatrix(
				GameEngine.getStageCamera().combined);
		GameEngine.getShapeRenderer().begin(ShapeRenderer.ShapeType.Filled);
		GameEngine.getShapeRenderer().setColor(color);
		GameEngine.getShapeRenderer().rect(0, 0, GameEngine.getViewportWidth(),
				GameEngine.getHeight());
		GameEngine.getShapeRenderer().end();

		Gdx.gl.glDisable(GL20.GL_BLEND);
	}

	public void drawBuffer(float deltaTime, FrameBuffer buffer) {
		color.a = alpha;
		GameEngine.getBatch().setColor(color);
		// No begin or end here, so the caller must have the batch begun; flipY is true because
		// frame buffer textures are stored upside down relative to the batch's y-up drawing.
		GameEngine.getBatch().draw(buffer.getColorBufferTexture(), 0, 0, 0, 0,
				GameEngine.getViewportWidth(), GameEngine.getHeight(), 1, 1, 0,
				0, 0, buffer.getWidth(), buffer.getHeight(), false, true);
	}

}
