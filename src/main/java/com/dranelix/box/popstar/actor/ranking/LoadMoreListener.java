/*
 * Requests the next rank page when its label is tapped, at most once per label: requested stays
 * true, and loadVisibleRows gives each new load-more label a fresh listener.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LoadMoreListener extends ClickListener{
	final RankPanel panel;
	LoadMoreListener(RankPanel pager){ panel=pager; }
	
	private boolean requested;// 是否已经请求后台

	@Override
	public void clicked (InputEvent event, float x, float y) {
		if(!requested){
			panel.loadMoreLabel.setText("正在加载...请稍候");
			requested = true;
			panel.loadNextPage();
			super.clicked(event, x, y);
		}
	}
}
