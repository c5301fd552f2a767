/*
 * Callback that RankItem.requestAvatar hands to the image picker; execute ignores whatever it
 * receives.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.dranelix.android.utils.CallBackMethod;

// do nothing now
class NoopCallback implements CallBackMethod {
   @Override
    public void execute(Object params) {
    }
   
   final RankItem owner;
   NoopCallback(final RankItem item) {
      this.owner = item;
   }
}
