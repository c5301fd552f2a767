/*
 * Draws an image with the caption 所有玩家 over it, 20 pixels in from its lower-left corner, in the
 * colour held by tint. The caption height is measured once through the owning RankPanel's shared
 * glyph layout and then cached.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

class AllPlayersImage extends Image {
   private final BitmapFont font;
   private float textHeight = 0;
   Color tint = Color.WHITE;
   
   AllPlayersImage(final RankPanel rankPanel,TextureRegion region, BitmapFont font) {
      super(region);
      this.owner = rankPanel;
      this.font = font;
   }
   
   @Override
   public void draw(Batch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
      // getColor returns the font's own mutable colour, so it is copied here and restored after
      // drawing; other users of this shared font keep their colour.
      final Color os = font.getColor().cpy();
      font.setColor(tint);
      // Zero means not yet measured, so the layout call runs on the first draw only.
      if(textHeight==0) {
         owner.glyphLayout.setText(font, "自");
         textHeight = owner.glyphLayout.height;
      }
      font.draw(batch, "所有玩家",
            getX()+20, getY()+20+textHeight/2f);
      font.setColor(os);
   }
   
   final RankPanel owner;
}
