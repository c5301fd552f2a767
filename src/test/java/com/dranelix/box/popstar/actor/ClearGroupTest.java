package com.dranelix.box.popstar.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bmob.LocalCloud;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Array;
import com.dranelix.box.popstar.PopStarGame;
import com.dranelix.box.popstar.ads.GlobalStore;
import com.dranelix.box.popstar.assets.SceneId;
import com.dranelix.box.popstar.screen.MainMenuScreen;
import com.dranelix.game.font.DesktopFontBuilder;
import com.my.core.plugin.Plugin;

import java.util.function.BooleanSupplier;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.Headless;

import org.junit.Test;

public class ClearGroupTest {

    @Test
    public void aTapSelectsAGroupAndASecondTapClearsItForFiveTimesItsSizeSquared() throws Exception {
        LocalCloud cloud = LocalCloud.start(0);
        System.setProperty("bmob.url", cloud.getBaseUrl());
        Plugin.init();
        GameEngine.registerComponent(new DesktopFontBuilder());
        Headless.Host app = Headless.start(new PopStarGame());
        try {
            waitFor(() -> Headless.run(() -> GameEngine.getCurrentScene() instanceof MainMenuScreen));
            // A saved board, resumed as the menu's continue button does: three green stars, then two
            // purple ones, side by side on the floor.
            GameActor game = Headless.run(() -> {
                Preferences prefs = GameData.getInstance().getPreferences();
                StringBuilder saved = new StringBuilder("[");
                for (int i = 0; i < 5; i++) {
                    saved.append(i > 0 ? "," : "").append("{x:").append(2.9f + i).append(",y:3.2,angle:0,type:").append(i < 3 ? 1 : 2).append("}");
                }
                prefs.putString("saveData", saved.append("]").toString());
                prefs.putInteger("saveLevel", 1);
                prefs.putInteger("saveScore", 0);
                prefs.flush();
                GameData.getInstance().setLoaded(true);
                GameEngine.switchStage(SceneId.GameMain);
                return GlobalStore.get(GameActor.CLASS_NAME, GameActor.class);
            });
            assertEquals(GameState.Run, game.getState());
            Headless.frames(30);

            BallActor green = Headless.run(() -> balls(game).first());
            tap(game, green);
            Array<BallActor> balls = Headless.run(() -> balls(game));
            for (BallActor ball : balls) assertEquals(ball.getKind() == 1, ball.selected);
            assertEquals(0, GameData.getInstance().getScore());

            tap(game, green);
            waitFor(() -> GameData.getInstance().getScore() > 0 && Headless.run(() -> balls(game).size) == 2);
            Headless.frames(30);
            assertEquals(5 * 3 * 3, GameData.getInstance().getScore());
            for (BallActor ball : Headless.run(() -> balls(game))) assertEquals(2, ball.getKind());
            assertEquals("a purple pair is left to play", GameState.Run, game.getState());
        } finally {
            app.stop();
            cloud.stop();
            System.clearProperty("bmob.url");
        }
    }

    /** Lets frames pass until the condition holds, ten seconds at most. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) Headless.frames(1);
    }

    private static Array<BallActor> balls(GameActor game) {
        Array<BallActor> balls = new Array<>();
        for (Actor actor : game.board.getChildren()) if (actor instanceof BallActor) balls.add((BallActor) actor);
        return balls;
    }

    /** A touch at the star's centre, in stage coordinates, delivered as the stage delivers it. */
    private static void tap(GameActor game, BallActor ball) {
        Headless.run(() -> {
            InputEvent event = new InputEvent();
            event.setType(InputEvent.Type.touchDown);
            event.setStageX(ball.getCenterX());
            event.setStageY(ball.getCenterY());
            Actor target = game.hit(ball.getCenterX(), ball.getCenterY(), true);
            assertTrue(target == ball);
            target.fire(event);
            return null;
        });
    }
}
