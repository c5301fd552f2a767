package com.dranelix.box.popstar.actor.ranking;

import java.util.ArrayList;

import com.dranelix.box.popstar.screen.RankScreen;

class ListRankRunnable implements Runnable {
   ListRankRunnable(final RankQueryCallback rankQueryCallback,ArrayList rankList) {
      this.owner = rankQueryCallback;
      this.rankList = rankList;
   }
   @Override
   public void run() {
      try {
         // Rows are appended only while RankScreen is current. Exceptions are printed so a failing
         // append does not propagate out of the posted runnable.
         if(!owner.owner.isCurrentScreen(RankScreen.class) ) {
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
