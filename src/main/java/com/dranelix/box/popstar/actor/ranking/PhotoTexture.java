/*
 * Texture for a player photo. Because applyPhoto builds its data with disposePixmap set to false,
 * dispose here also frees that pixmap, and any exception is printed.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

class PhotoTexture extends Texture {
   PhotoTexture(final RankItem item, TextureData data) {
      super(data);
      this.owner = item;
   }
   
   final RankItem owner;
   @Override
   public void dispose() {
      try {
         super.dispose();
         getTextureData().consumePixmap().dispose();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
