/*
 * Pooled image built from the target_finish region; reset clears rotation and restores full alpha
 * so a reused instance starts upright and opaque.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

import net.dranelix.game.engine.GameEngine;

public class TargetFinishImage extends Image implements
		Pool.Poolable {

	public TargetFinishImage() {
		super(GameEngine.getRegion("target_finish"));

	}

	@Override
	public void reset() {
		setRotation(0);
		getColor().a = 1f;
	}

}
