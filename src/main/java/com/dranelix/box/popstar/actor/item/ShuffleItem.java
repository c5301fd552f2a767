/*
 * Tool of type 2 that shuffles the board. onUse first clears the selection, the score tip and the
 * active tool. Then, for each ball, it swaps body position and angle with a randomly chosen board
 * child when that child is also a ball. Since every ball draws again, a ball can move more than
 * once, and drawing itself or a non-ball leaves it in place. The tool is consumed after the loop.
 */
package com.dranelix.box.popstar.actor.item;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dranelix.box.popstar.assets.Assets;
import com.dranelix.box.popstar.actor.BallActor;
import com.dranelix.box.popstar.actor.GameActor;
import com.dranelix.box.popstar.actor.GameData;
import com.dranelix.box.popstar.ads.GlobalStore;
import com.my.core.plugin.Plugin;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.utils.ActorUtils;

/**
 * 道具：打乱
 *
 */
public class ShuffleItem extends ItemActor {

	@Override
	protected void setup() {
		ActorUtils.setRegion(this, GameEngine.getRegion("dao_ju", 2));
		type = 2;
		this.count = GameData.getInstance().getToolCount(2);
	}

	@Override
	public void onUse() {
		super.onUse();
		Assets.Sounds.playSound(Assets.Sounds.daoJuArraySound);
		GameActor game = GlobalStore.get(GameActor.CLASS_NAME, GameActor.class);
		game.board.deselectAll();
		game.hideScoreTips();
		GameData.getInstance().clearActiveTool();

		// Count and array are read after hideScoreTips, which only fades the score tip, so they are
		// the board as it stands.
		int count = game.board.getChildren().size;
		Actor[] actors = game.board.getChildren().begin();
		Plugin.i("array daoju size:"+count);
		for(int i=0;i<count;i++){
			Actor actor = actors[i];
			if(actor==null) continue;
			if(actor instanceof BallActor){
				BallActor ball1 = (BallActor)actor;
				// The random index ranges over all children, not only balls; with 10 children it
				// is 0 to 9.
				int to = MathUtils.random(0, count-1);
				// 小球需要互换位置和角度
				float angle1 = ball1.getBody().getAngle();
				// Both positions are copied into floats before either setTransform, so each ball
				// lands on the other's original spot.
				Vector2 pos = ball1.getBody().getPosition();
				float pos1X = pos.x;
				float pos1Y = pos.y;
				Actor actor2 = actors[to];
				if(actor2!=null && actor2 instanceof BallActor){
					BallActor ball2 = (BallActor)actor2;
					float angle2 = ball2.getBody().getAngle();
					Vector2 pos2 = ball2.getBody().getPosition();
					float pos2X = pos2.x;
					float pos2Y = pos2.y;
					ball2.getBody().setTransform(pos1X, pos1Y, angle1);
					ball1.getBody().setTransform(pos2X, pos2Y, angle2);
				}
			}
		}
		// Pairs with begin() above; the active tool was already cleared, so the use is spent only
		// after the board has changed.
		game.board.getChildren().end();
		clearActions();
		consume();
	}
}
