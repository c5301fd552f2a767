/*
 * Boots PopStarGame on the Headless host against a LocalCloud whose base URL it publishes as the
 * "bmob.url" system property, then waits for the main menu. stop() shuts down the application,
 * then the cloud, then the property. The static helpers need a running instance, because they
 * reach the game through Headless.run on the application thread. resume writes a save into
 * GameData's preferences, switches to GameMain and returns the GameActor that GlobalStore then
 * holds. balls lists the board's stars, and tap and click hit-test a point and fire touchDown then
 * touchUp on whatever they hit.
 */
package com.dranelix.box.popstar.actor;

import static org.junit.Assert.assertEquals;

import bmob.LocalCloud;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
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

/**
 * The game's tests' set-up: PopStarGame booted headless with the desktop set-up and the
 * ranking-cloud stand-in, a saved board resumed as the menu's continue button does, and touches
 * delivered as the stage delivers them.
 */
public final class PopStarPlay {

    /**
     * Started by the constructor and stopped by stop(); its base URL stays published as "bmob.url"
     * until stop() clears it.
     */
    private final LocalCloud cloud;
    private final Headless.Host app;

    /** Boots the game and waits for its main menu. */
    PopStarPlay() throws Exception {
        this(() -> { });
    }

    /** The same, with the plug-in layer changed by the test before the game starts. */
    public PopStarPlay(Runnable plugins) throws Exception {
        // The property is set before Plugin.init and before the game is created, so anything they
        // read from it already points at this cloud.
        cloud = LocalCloud.start(0);
        System.setProperty("bmob.url", cloud.getBaseUrl());
        Plugin.init();
        // The test's changes run after Plugin.init, so they replace what init set up instead of
        // being overwritten by it, and they run before the game exists.
        plugins.run();
        GameEngine.setFontBuilder(new DesktopFontBuilder());
        app = Headless.start(new PopStarGame());
        // The condition goes through Headless.run because the current scene belongs to the
        // application thread; if the menu never appears, the wait runs out and the constructor
        // still returns.
        waitFor(() -> Headless.run(() -> GameEngine.getCurrentScene() instanceof MainMenuScreen));
    }

    public void stop() {
        app.stop();
        cloud.stop();
        // Clearing the property last leaves no URL behind for a following test that starts its own
        // cloud.
        System.clearProperty("bmob.url");
    }

    /**
     * Saves a board as saveAndExit does, stars given as x, y (body position in world units) and
     * kind, with its level and score, and resumes it as the menu's continue button does.
     */
    static GameActor resume(int level, int score, float... stars) {
        return Headless.run(() -> {
            StringBuilder saved = new StringBuilder("[");
            // Stars come in triples, so resume(1, 0, 1.5f, 2f, 3f) saves
            // "[{x:1.5,y:2.0,angle:0,type:3}]"; a length that is not a multiple of three fails on
            // stars[i + 1] or stars[i + 2].
            for (int i = 0; i < stars.length; i += 3) {
                saved.append(i > 0 ? "," : "").append("{x:").append(stars[i]).append(",y:").append(stars[i + 1])
                        .append(",angle:0,type:").append((int) stars[i + 2]).append("}");
            }
            Preferences prefs = GameData.getInstance().getPreferences();
            prefs.putString("saveData", saved.append("]").toString());
            prefs.putInteger("saveLevel", level);
            prefs.putInteger("saveScore", score);
            // The save is complete and flushed before switchStage, so the scene built by the
            // switch can read it.
            prefs.flush();
            GameData.getInstance().setLoaded(true);
            GameEngine.switchStage(SceneId.GameMain);
            return GlobalStore.get(GameActor.CLASS_NAME, GameActor.class);
        });
    }

    /** Lets frames pass until the condition holds, ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        // 600 frames at the host's 60 updates a second gives the ten seconds; the condition is
        // checked before every frame, and when time runs out the method returns without failing,
        // so callers assert the state themselves.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) Headless.frames(1);
    }

    static Array<BallActor> balls(GameActor game) {
        Array<BallActor> balls = new Array<>();
        // Only direct children of the board are examined; with no stars the Array is empty.
        for (Actor actor : game.board.getChildren()) if (actor instanceof BallActor) balls.add((BallActor) actor);
        return balls;
    }

    /** A touch at the star's centre, which must be the actor hit there. */
    static void tap(GameActor game, BallActor ball) {
        // click runs on the application thread with the GameActor as the stage; the assertion
        // fails if another actor lies over the star's centre or nothing is hit there.
        assertEquals(ball, Headless.run(() -> click(game, ball.getCenterX(), ball.getCenterY())));
    }

    /** Touch down and up at stage coordinates on the actor hit there, as the stage delivers them; returns that actor. */
    static Actor click(Stage stage, float x, float y) {
        // With touchable set to true only touchable actors are hit; the result is null when none
        // is.
        Actor target = stage.hit(x, y, true);
        // Down is fired before up, the order a real press arrives in, each as a new event at the
        // same stage point.
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStageX(x);
            event.setStageY(y);
            // With no target nothing is fired and null is returned.
            if (target != null) target.fire(event);
        }
        return target;
    }
}
