/*
 * Parses the JSON response of a ranking query. It stores the count field in owner.totalCount, or 0
 * when absent, and converts the results array into a list of GameScore, ignoring unknown fields.
 * It then posts a ListRankRunnable so the rows are appended on the render thread.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.ArrayList;

import net.dranelix.game.engine.utils.bmob.BmobUtils;
import net.dranelix.game.engine.utils.bmob.table.GameScore;

class RankQueryCallback implements BmobUtils.BmobCallBackMethod{
   RankQueryCallback(final RankPanel rankPanel) {
      this.owner = rankPanel;
   }
   
   @Override
   public void execute(Object response) {
      JsonValue json = new JsonReader().parse(response.toString());
      JsonValue results = json.get("results");
      Json jsonParser = new Json();
      jsonParser.setIgnoreUnknownFields(true);
      // totalCount is written on the thread that delivers the callback, before the rows are
      // posted.
      owner.totalCount = json.has("count")?json.getInt("count"):0;
      // The results node is written back to JSON text so Json can map it into an ArrayList whose
      // elements are GameScore.
      final ArrayList rankList = jsonParser.fromJson(ArrayList.class, GameScore.class,
            results.prettyPrint(JsonWriter.OutputType.json, 0));
      Gdx.app.postRunnable(new ListRankRunnable(this,rankList));
   }
      
   final RankPanel owner;
}
