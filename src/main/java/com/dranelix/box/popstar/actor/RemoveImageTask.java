/*
 * Removes a flying image from its parent, then increments the item actor and records one tool of
 * that item's type in GameData.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.dranelix.box.popstar.actor.item.ItemActor;

class RemoveImageTask implements Runnable {
	final GameActor game;
	private final Image image;
	private final ItemActor item;

	RemoveImageTask(GameActor gameActor, Image flyingImage, ItemActor itemActor) {
		this.game = gameActor;
		this.image = flyingImage;
		this.item = itemActor;
	}

	public void run() {
		this.image.remove();
		this.item.increment();
		GameData.getInstance().addTool(this.item.getType());
	}
}
