/*
 * Scroll pane that tells the owning RankPanel when to load rows. While the user pans, drags or
 * flings, it sets owner.ready and discards owner.pendingRows. On the first frame after motion
 * stops, it clears the flag and calls loadVisibleRows once. Separately, while a load-more label
 * exists and nothing is loading, it jumps to the bottom after 0.3 seconds and sets owner.loading.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

class AutoScrollPane extends ScrollPane {
   /** 延迟自动加载(秒) */
   private float elapsed;
   AutoScrollPane(final RankPanel rankPanel,Actor actor) {
      super(actor);
      this.owner = rankPanel;
   }
   @Override
   public void act(float delta) {
      super.act(delta);
      // 刷新可见节点
      if(owner.ready &&!isPanning() && !isDragging() && ! isFlinging()) {
         owner.ready = false;
         owner.loadVisibleRows();
      }else if(isPanning() || isDragging() || isFlinging()){
         owner.ready = true;
         owner.pendingRows.clear(); 
      }
      if(owner.loadMoreLabel!=null && !owner.loading) {
         elapsed += delta;
         // Example: at 60 fps each delta is about 0.0167, so the jump fires after about 18 frames.
         if(elapsed>=0.3f) {
            // 重置
            elapsed = 0;
            // 下拉至底部
            owner.scrollPane.setScrollY(owner.scrollPane.getMaxY());
            owner.loading = true;
         }
      }else {
         // 重置
         elapsed = 0;
      }
   }
   
   final RankPanel owner;
}
