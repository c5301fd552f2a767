/*
 * Base for board tools, each drawn as an image with an "x" count beside it. Subclasses set their
 * region, type id and starting count, and override either onUse, which acts at once, or onHit,
 * which acts on a touched ball.
 */
package com.dranelix.box.popstar.actor.item;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.dranelix.box.popstar.actor.BallActor;
import com.dranelix.box.popstar.actor.GameData;

public abstract class ItemActor extends Image implements Pool.Poolable {
	protected BitmapFont font;
	
	protected int count;
	/**
	 * Tool id passed to GameData.useTool; the subclasses set 1, 2 or 3.
	 */
	protected int type;
	
	/**
	 * setup runs inside this constructor, before a subclass's own field initializers and
	 * constructor body.
	 */
	public ItemActor(){
		setup();
	}
	
	protected abstract void setup();
	
	@Override
	public void reset() {
	}
	
	/**
	 * 使用此道具
	 */
	public void onUse(){
	}
	
	/**
	 * 点中小球的时候，触发小球事件
	 * @param target 当前点中的小球
	 */
	public void onHit(BallActor target){
	}
	
	public void setFont(BitmapFont font){
		this.font = font;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// setFont must have been called before the first draw, because the count label is drawn
		// with font.
		super.draw(batch, parentAlpha);
		// 绘制数字
		font.draw(batch, "x"+count, getRight()+2, getY() + 15);
	}

	public int getCount() {
		return count;
	}

	public void increment() {
		this.count += 1;
	}
	
	/**
	 * At zero nothing changes and GameData is not told; otherwise the local count and the stored
	 * tool count drop together.
	 */
	public void consume(){
		if(count>0){
			count-=1;
			GameData.getInstance().useTool(type);
		}
	}
	
	/**
	 * 清除动画
	 */
	@Override
	public void clearActions(){
		// Rotation is put back to 0 because removing the actions can leave the item at a tilted
		// angle.
		super.clearActions();
		// 还原角度
		setRotation(0);
	}

	public int getType() {
		return type;
	}
}
