/*
 * Applies a newly entered name on the render thread. The rankItem font is loaded with the name
 * text first, and the player's own row is then refreshed with the name, which is also saved in
 * GameData.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.dranelix.box.popstar.actor.GameData;

import net.dranelix.game.engine.GameEngine;

class SaveNameRunnable implements Runnable {
   SaveNameRunnable(final NameInputListener nameInputListener,String name) {
      this.owner = nameInputListener;
      this.text = name;
   }
   @Override
   public void run() {
      // This must come before refresh, which builds the name label's style from this font.
      GameEngine.getFontManager().loadFont("rankItem",text);
      owner.owner.selfItem.data.score.username = text;
      owner.owner.selfItem.refresh();
      GameData.getInstance().setOwnerName(text);
   }
   
   private final String text;
   final NameInputListener owner;
}
