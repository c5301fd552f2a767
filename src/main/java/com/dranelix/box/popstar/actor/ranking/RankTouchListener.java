/*
 * Gives press feedback and click dispatch for the panel's title, back and name buttons. touchDown
 * plays a sound, scales the actor to 1.1 around its center and returns true so that touchUp
 * arrives. touchUp restores the scale and calls onClick only if the release point is still over
 * the actor, so dragging off cancels the click.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.dranelix.box.popstar.assets.Assets;

class RankTouchListener extends InputListener{
	final RankPanel panel;
	RankTouchListener(RankPanel pager){ panel=pager; }
	
	@Override
	public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		boolean result = false;
		Actor child = event.getListenerActor();
		if(child!=null){
			// 播放音效
			Assets.Sounds.playSound(Assets.Sounds.touchSound);
			child.setScale(1.1f);
			result = true;
		}else{
			result = super.touchDown(event, x, y, pointer, button);
		}
		return result;
	}
	
	@Override
	public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		Actor child = event.getListenerActor();
		if(child!=null){
			child.setScale(1f);
			if(child.hit(x, y, true)!=null){
				// 处理点击
				panel.onClick(child,x,y);
			}
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
