/*
 * Tool of type 1: a hit marks the touched ball as exploding and spends one use.
 */
package com.dranelix.box.popstar.actor.item;

import com.dranelix.box.popstar.assets.Assets;
import com.dranelix.box.popstar.actor.BallActor;
import com.dranelix.box.popstar.actor.GameData;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.utils.ActorUtils;

/**
 * 道具：消除单个小球
 *
 */
public class SingleClearItem extends ItemActor {

	/**
	 * Region, type and count are set here rather than in setup, which is empty; this body runs
	 * after ItemActor's constructor has called setup.
	 */
	public SingleClearItem() {
		ActorUtils.setRegion(this,GameEngine.getRegion("dao_ju", 1));
		type = 1;
		this.count = GameData.getInstance().getToolCount(1);
	}

	@Override
	protected void setup() {
	}

	@Override
	public void onHit(BallActor target) {
		super.onHit(target);
		Assets.Sounds.playSound(Assets.Sounds.daoJuArraySound);
		target.setExploding(true);
		consume();
		clearActions();
	}
}
