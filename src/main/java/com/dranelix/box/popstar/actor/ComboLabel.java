/*
 * Pooled banner image that shows a combo grade chosen by count. It is placed slightly above the
 * screen centre, and a handclap plays for higher grades. Its actions advance only while the shared
 * GameActor, fetched from GlobalStore, is in Run, Teach or PauseWorld.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

import com.dranelix.box.popstar.assets.Assets;
import com.dranelix.box.popstar.ads.GlobalStore;
import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.utils.ActorOrigin;
import net.dranelix.game.engine.utils.ActorUtils;

public class ComboLabel extends Image implements Pool.Poolable {

	public ComboLabel() {
		setTouchable(Touchable.disabled);
	}

	public void showCombo(int count) {
		// Counts below 9 keep index 1 with no sound; for example, a count of 13 selects index 3
		// and plays the handclap.
		int index = 1;
		if (count >= 15) {
			index = 4;
			Assets.Sounds.playSound(Assets.Sounds.handclapSound);
		} else if (count >= 12) {
			index = 3;
			Assets.Sounds.playSound(Assets.Sounds.handclapSound);
		} else if (count >= 9) {
			index = 2;
			Assets.Sounds.playSound(Assets.Sounds.handclapSound);
		} 

		TextureRegion tg = GameEngine.getRegion("label_combo", index);
		ActorUtils.setRegion(this, tg);
		int w = tg.getRegionWidth(), h = tg.getRegionHeight();
		// Centred horizontally and 50 units above the vertical centre; w / 2 uses integer
		// division, so odd widths drop half a unit.
		setBounds(Assets.screenWidth / 2f - w / 2, Assets.screenHeight / 2f - h
				/ 2 + 50, w, h);
		// A centred origin makes scale or rotate actions pivot on the banner's middle.
		ActorOrigin.setOrigin(this, ActorOrigin.Alignment.CENTER);
	}

	@Override
	public void reset() {
		getColor().a = 1f;
		// Drops leftover actions so a reused label does not replay its old animation.
		clearActions();
	}

	@Override
	public void act(float delta) {
		GameState state = GlobalStore.get(GameActor.CLASS_NAME,
				GameActor.class).getState();
		// In any other state the actions freeze, holding the banner where it is.
		if (state == GameState.Run || state == GameState.Teach || state == GameState.PauseWorld) {
			super.act(delta);
		}

	}
}
