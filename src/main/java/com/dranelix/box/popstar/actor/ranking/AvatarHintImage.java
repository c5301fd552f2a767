/*
 * Draws an image with the hint caption over it in the tint colour, restoring the font's previous
 * colour afterwards. The height of a sample glyph is measured once through the owning RankPanel's
 * glyph layout and cached.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

class AvatarHintImage extends Image {
   private final BitmapFont avatarHintFont;
   private float textHeight = 0;
   Color tint = Color.WHITE;
   
   AvatarHintImage(final RankPanel rankPanel,TextureRegion region, BitmapFont font) {
      super(region);
      this.owner = rankPanel;
      this.avatarHintFont = font;
   }
   
   @Override
   public void draw(Batch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
      final Color os = avatarHintFont.getColor().cpy();
      avatarHintFont.setColor(tint);
      if(textHeight==0) {
         owner.glyphLayout.setText(avatarHintFont, "自");
         textHeight = owner.glyphLayout.height;
      }
      avatarHintFont.draw(batch, "自已(点击可以设置个性头像哦)",
            getX()+20, getY()+20+textHeight/2f+5);
      avatarHintFont.setColor(os);
   }
   
   final RankPanel owner;
}
