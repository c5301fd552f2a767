/*
 * Tool of type 3 that repaints every ball near the touched ball to the touched ball's kind and
 * plays a tinted burst there. onHit spends a use, replaces each nearby ball with a fresh one of
 * the target's kind at the same body position and angle, and arms the animation state. draw then
 * plays Assets.ballAnimation once at the saved spot and disarms it.
 */
package com.dranelix.box.popstar.actor.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dranelix.box.popstar.assets.Assets;
import com.dranelix.box.popstar.actor.BallActor;
import com.dranelix.box.popstar.actor.GameActor;
import com.dranelix.box.popstar.actor.GameData;
import com.dranelix.box.popstar.ads.GlobalStore;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.utils.ActorUtils;

/**
 * 道具：范围变色
 *
 */
public class BombItem extends ItemActor {

	/**
	 * animating, startX, startY and tint are written by onHit and read by draw until the animation
	 * ends.
	 */
	private boolean animating;
	private float startX;
	private float startY;
	
	float stateTime;
	private Color tint;

	@Override
	protected void setup() {
		ActorUtils.setRegion(this,GameEngine.getRegion("dao_ju", 3));
		type = 3;
		this.count = GameData.getInstance().getToolCount(3);
	}

	@Override
	public void onHit(BallActor target) {
		Assets.Sounds.playSound(Assets.Sounds.daoJuChangeColorSound);
		consume();
		clearActions();

		animating = true;
		startX = target.getX();
		startY = target.getY();
		tint = target.getTint();

		// 将范围内的小球替换为目标小球的种类
		super.onHit(target);
		// A ball is replaced when its bounding circle overlaps a circle of radius 40 around the
		// target's center. The target itself, if it is on the board, overlaps too and is recreated
		// with its own kind.
		int range = 40;
		Circle bound = new Circle(target.getCenterX(),target.getCenterY(),range);
		GameActor game = GlobalStore.get(GameActor.CLASS_NAME, GameActor.class);
		// count is fixed before the loop, so balls added inside it lie beyond the visited range;
		// end() below pairs with this begin().
		int count = game.board.getChildren().size;
		Actor[] actors = game.board.getChildren().begin();
		int kind = target.getKind();
		for(int i=0;i<count;i++){
			Actor actor = actors[i];
			if(actor==null) continue;
			if(actor instanceof BallActor){
				BallActor child = (BallActor)actor;
				Circle boundingCircle = ActorUtils.getBoundingCircle(child);
				if(Intersector.overlaps(boundingCircle, bound)){
					// Angle and position are copied into locals before the old body is queued for
					// destruction, so the replacement can take them over.
					float angle = child.getBody().getAngle();
					Vector2 pos = child.getBody().getPosition();
					float vx = pos.x;
					float vy = pos.y;
					game.world.scheduleDestroy(child.getBody());
					ActorUtils.freeActor(child);
					// spawnBall gets the position scaled by 49; setTransform then puts the new
					// body back on the exact old position and angle.
					BallActor ball = game.spawnBall(vx*49,vy*49,kind);
					ball.getBody().setTransform(vx, vy, angle);
					game.board.addActor(ball);
				}
			}
		}
		game.board.getChildren().end();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(animating){
			stateTime += GameEngine.getClampedDelta();
			TextureAtlas.AtlasRegion region = (TextureAtlas.AtlasRegion) Assets.ballAnimation.getKeyFrame(stateTime, false);
			float rw = region.packedWidth;
			float rh = region.packedHeight;
			// The burst is drawn in the target's tint at full opacity, 1.7 times its size and
			// shifted by -45 and -35 from the target's corner. The batch color is saved and
			// restored so that later draws keep their own color.
			Color temp = batch.getColor().cpy();
			tint.a=1.0f;
			batch.setColor(tint);
			batch.draw(region, startX+region.offsetX-45, startY+region.offsetY-35, rw/2, rh/2, rw, rh, 1.7f,1.7f, 0);
			batch.setColor(temp);
			// Resetting stateTime once the last frame has shown makes the next hit start from
			// frame 0.
			if(Assets.ballAnimation.isAnimationFinished(stateTime)){
				stateTime = 0;
				animating = false;
			}
		}
	}
}
