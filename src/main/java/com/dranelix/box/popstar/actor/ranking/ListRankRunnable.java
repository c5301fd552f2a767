package com.dranelix.box.popstar.actor.ranking;

import java.util.ArrayList;

import com.dranelix.box.popstar.screen.MenuScreen;

class ListRankRunnable implements Runnable {
   ListRankRunnable(final RankQueryCallback rankQueryCallback,ArrayList rankList) {
      this.owner = rankQueryCallback;
      this.rankList = rankList;
   }
   @Override
   public void run() {
      try {
         // Rows are appended only while MenuScreen is current. Exceptions are printed so a failing
         // append does not propagate out of the posted runnable.
         if(!owner.owner.isCurrentScreen(MenuScreen.class) ) {
            return;
         }
         owner.owner.appendRanks(rankList);
      } catch(Exception e) {
         e.printStackTrace();
      }
      
   }
   
   private final ArrayList rankList;
   final RankQueryCallback owner;
}
