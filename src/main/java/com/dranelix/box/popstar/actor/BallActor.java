/*
 * Represents one pooled ball on the board, tied to a Box2D body. draw shows either the normal
 * image plus an optional selection overlay, or, once exploding is set, an explosion animation in
 * place of the image. The explosion advances by the engine's clamped delta on each draw. When it
 * finishes, the ball hands its body to the stage's world for scheduled destruction and frees
 * itself back to the pool. reset clears the per-use state so a reused ball starts fresh.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

import com.dranelix.box.popstar.assets.Assets;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.resource.AtlasCache;
import net.dranelix.game.engine.utils.ActorUtils;

public abstract class BallActor extends Image implements Pool.Poolable {

	protected int kind;
	protected Body body;
	
	protected boolean selected;
	protected boolean exploding;
	protected Color tint;
	protected boolean emitsBonus;
	protected int bonus;
	protected int points;
	/**
	 * Public and cleared to 0 by reset.
	 */
	public int popIndex;
	
	private TextureRegion selectRegion;
	
	public void setBonus(int b){
		bonus = b;
	}
	public int getBonus(){
		return bonus;
	}
	
	public BallActor() {
		// Runs inside the superclass constructor, so it executes before any subclass field
		// initializers.
		initialize();
	}
		
	@Override
	public void reset() {
		kind = 0;
		body = null;
		selected = false;
		exploding = false;
		animTime = 0;
		emitsBonus = false;
		bonus = 0;
		points = 0;
		// Restores full opacity so a reused ball is visible even if its alpha was changed before
		// it was freed.
		getColor().a = 1f;
		popIndex = 0;
	}

	protected abstract void initialize();

	/**
	 * @return the kind
	 */
	public int getKind() {
		return kind;
	}

	/**
	 * @param kind
	 *            the kind to set
	 */
	public void setKind(int kind) {
		this.kind = kind;
	}

	/**
	 * @return the body
	 */
	public Body getBody() {
		return body;
	}

	/**
	 * @param body
	 *            the body to set
	 */
	public void setBody(Body body) {
		this.body = body;
	}

	/**
	 * @param selected
	 *            the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		// The overlay region is looked up only when selecting; deselecting keeps the old region,
		// but draw skips it because selected is false.
		if(selected)
			selectRegion = AtlasCache.getInstance().findRegion("ball_select");
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Exploding replaces the normal image entirely, and it also suppresses the selection
		// overlay.
		if (!exploding)
			super.draw(batch, parentAlpha);
		
		if (selected && !exploding) {
			drawSelection(batch, parentAlpha);
		}

		if (exploding) {
			drawExplosion(batch, parentAlpha);
		}

	}
	
	/**
	 * Accumulated explosion time, zeroed when the animation ends and again in reset.
	 */
	private float animTime = 0;

	private void drawExplosion(Batch batch, float parentAlpha) {
		// Time advances only while the actor is drawn, so a ball that is not drawn pauses its
		// explosion.
		animTime += GameEngine.getClampedDelta();
		
		// Non-looping key frame; the cast gives access to packed size and trim offsets.
		TextureAtlas.AtlasRegion kf = (TextureAtlas.AtlasRegion) Assets.ballAnimation.getKeyFrame(animTime, false);
		float w = kf.packedWidth;
		float h = kf.packedHeight;
		// Draws the frame shifted by its packing offsets and a fixed adjustment, about its own
		// centre, at 1.3 scale.
		batch.draw(kf, getX() + kf.offsetX - 45, getY() + kf.offsetY - 35, w/2, h/2 , w, h, 1.3F, 1.3F, 0);
		
		if (Assets.ballAnimation.isAnimationFinished(animTime)) {
			((GameActor) getStage()).world.scheduleDestroy(body);
			ActorUtils.freeActor(this);
			animTime = 0;
		}
	}

	private void drawSelection(Batch batch, float parentAlpha) {
		Color c = batch.getColor().cpy();
		Color c1 = getColor().cpy();
		c1.a = 0.8f;
		batch.setColor(c1);
		// Drawn over the ball's bounds at 1.3 scale about the actor's origin, following its
		// rotation.
		batch.draw(selectRegion, getX(), getY(), getOriginX(),
				getOriginY(), getWidth(), getHeight(), 1.3F, 1.3F, getRotation());
		// Restores the batch colour copied earlier so the 0.8 alpha does not leak into later
		// draws.
		batch.setColor(c);
	}

	/**
	 * @return the tint
	 */
	public Color getTint() {
		return tint;
	}

	/**
	 * @param tint
	 *            the tint to set
	 */
	public void setTint(Color tint) {
		this.tint = tint;
	}

	/**
	 * @param exploding
	 *            the exploding to set
	 */
	public void setExploding(boolean exploding) {
		this.exploding = exploding;
	}

	public void setEmitsBonus(boolean emitsBonus) {
		this.emitsBonus = emitsBonus;
	}

	/**
	 * @return the points shown when the ball pops
	 */
	public int getPoints() {
		return points;
	}

	/**
	 * @param points
	 *            the points shown when the ball pops
	 */
	public void setPoints(int points) {
		this.points = points;
	}
	
	public float getCenterX(){
		// For example, x 10 and width 40 give a centre of 30.
		return getX() + getWidth()/2;
	}
	
	public float getCenterY(){
		return getY() + getHeight()/2;
	}
}
