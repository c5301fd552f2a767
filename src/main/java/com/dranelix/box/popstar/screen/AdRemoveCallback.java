package com.dranelix.box.popstar.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

import net.dranelix.game.engine.utils.bmob.BmobUtils;

/**
 * Success handler for updateCloseAd. Only messageType 1 inside the nested "result" JSON counts as
 * success; anything else is passed on to AdRemoveFailureCallback.
 */
class AdRemoveCallback implements BmobUtils.BmobCallBackMethod {
    final MainMenuScreen screen;
    private final int cost;

    AdRemoveCallback(MainMenuScreen screen, int cost) {
        this.screen = screen;
        this.cost = cost;
    }

    @Override
    public void execute(Object object) {


        try {


            Net.HttpResponse httpResponse = (Net.HttpResponse) object;
            String json = httpResponse.getResultAsString();
            Json j = new Json();
            HashMap<String, Object> hashMap = j.fromJson(HashMap.class, json);
            // The body's "result" field is turned back into text and parsed again as JSON.
            json = "" + String.valueOf(hashMap.get("result"));

            JsonValue value = new JsonReader().parse(json);
            // A missing messageType reads as -1. Any code other than 1, and any exception, is
            // handled as a failure below.
            int resultCode = value.getInt("messageType", -1);
            if (resultCode == 1) {
                // Posted so that points and settings change on the libGDX render thread.
                Gdx.app.postRunnable(new AdRemoveSuccessTask(this, cost));
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        new AdRemoveFailureCallback(screen).execute(object);

    }
}
