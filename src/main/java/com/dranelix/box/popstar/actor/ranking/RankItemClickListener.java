/*
 * Click listener shared by a RankItem's avatar and name label. It passes the actor the listener is
 * attached to, rather than the hit child, to RankItem.onActorClicked before the normal
 * ClickListener handling.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RankItemClickListener extends ClickListener {
   @Override
   public void clicked(InputEvent event, float x, float y) {
      owner.onActorClicked(event.getListenerActor());
      super.clicked(event, x, y);
   }
   
   RankItemClickListener(final RankItem item) {
      super();
      this.owner = item;
   }
   
   final RankItem owner;
}
