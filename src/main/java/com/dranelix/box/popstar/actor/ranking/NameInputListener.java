/*
 * Handles the text dialog for the player's own name. An empty entry falls back to the name stored
 * in GameData, and the result is applied by a SaveNameRunnable posted through GameEngine.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.badlogic.gdx.Input;
import com.dranelix.android.utils.FileUtils;
import com.dranelix.box.popstar.actor.GameData;

import net.dranelix.game.engine.GameEngine;

class NameInputListener implements Input.TextInputListener {
   NameInputListener(final RankPanel rankPanel) {
      this.owner = rankPanel;
   }
   
   @Override
   public void input(String name) {
      if (FileUtils.isEmpty(name)) {
         name = GameData.getInstance().getOwnerName();
      }
      // OpenGL线程保存
      GameEngine.postRunnable(new SaveNameRunnable(this, name));
   }
   
   @Override
   public void canceled() {
   }
   
   final RankPanel owner;
}
