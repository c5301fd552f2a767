/*
 * Handles the avatar upload reply. When the JSON body carries a url, that url and the local image
 * path are saved as the player's photo.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Json;

import java.util.HashMap;

import net.dranelix.game.engine.utils.bmob.BmobUtils;
import com.dranelix.box.popstar.actor.GameData;

class AvatarUploadCallBack implements BmobUtils.BmobCallBackMethod {
	final RankPanel panel;
	private final String imagePath;
	AvatarUploadCallBack(RankPanel pager, String image) {
		panel=pager;
		imagePath=image;
	}
	
	@Override
	public void execute(Object param) {
		// Any failure to cast or parse is printed and swallowed, and the stored photo stays as it
		// was.
		try{
			Net.HttpResponse result = (Net.HttpResponse) param;
			String content = result.getResultAsString();
			HashMap rs = new Json().fromJson(HashMap.class, content);
			if(rs.containsKey("url")){
				String photo = rs.get("url") + "";
				GameData.getInstance().setOwnerPhoto(photo, imagePath);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
