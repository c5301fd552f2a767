/*
 * When a scene transition finishes, loads the player's own photo, requests the next rank page and
 * queries the player's own rank. Each such event requests another page. Ads show only while
 * RankScreen is current: with rank_ad_dialog enabled, a dialog is tried first and the bottom
 * banner is used if none shows; otherwise the banner shows directly.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.dranelix.box.popstar.ads.AdHelper;
import com.dranelix.box.popstar.screen.RankScreen;
import com.my.core.plugin.Plugin;
import com.my.core.plugin.interfaces.Ad;

import net.dranelix.game.engine.messaging.Listener;
import net.dranelix.game.engine.messaging.Message;

class TransitionFinishListener implements Listener {
	final RankPanel panel;
	TransitionFinishListener(RankPanel pager){ panel=pager; }
	
	@Override
	public void onMessage(Message msg) { 
		panel.selfItem.loadPhoto();
		panel.loadNextPage();
		panel.queryOwnRank();
		if(panel.isCurrentScreen(RankScreen.class)){
			if(Plugin.game.isEnabled("rank_ad_dialog")){
				boolean showDialog = AdHelper.tryShowDialog();
				if(!showDialog){
					AdHelper.showBanner(Ad.Bottom);
				}
			}else{
				AdHelper.showBanner(Ad.Bottom);
			}
		}
	}
}
