/*
 * Takes the message the panel subscribes to for system callbacks and passes a String payload on as
 * the image path to upload. Any other payload is ignored.
 */
package com.dranelix.box.popstar.actor.ranking;

import net.dranelix.game.engine.messaging.Listener;
import net.dranelix.game.engine.messaging.Message;

class PhotoPickListener implements Listener {
	final RankPanel panel;
	PhotoPickListener(RankPanel pager){ panel=pager; }

	@Override
	public void onMessage(Message event) {
		Object obj = event.getPayload();
		if(obj!=null && obj instanceof String){
			String imagePath = (String) obj;
			panel.uploadAvatar(imagePath);
		}
	}
}
