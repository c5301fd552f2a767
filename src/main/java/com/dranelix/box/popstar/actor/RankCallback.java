/*
 * Receives the result of a rank query, logs it, and passes the "sumcnt" and "rank" values to
 * showDefeatMessage.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.utils.JsonValue;
import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.Plugin;

class RankCallback implements CallBackMethod {
    final GameActor stage;

    RankCallback(GameActor stage) {
        this.stage = stage;
    }

    @Override
    public void execute(Object t) {
        Plugin.i("checkGtMaxScore result:" + t);
        if (t != null && t instanceof JsonValue) {
            JsonValue val = (JsonValue) t;
            // A missing key reads as 0. A result that is not a JsonValue is only logged.
            int count = val.getInt("sumcnt", 0);
            int rank = val.getInt("rank", 0);
            this.stage.showDefeatMessage(count, rank);

        }
    }
}
