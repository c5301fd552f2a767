/*
 * Runs the ranking and ad-removal features against a local cloud, after the other players' rows
 * have been sent through the same cloud call the game uses. Cloud answers come back on network
 * threads. They return through BlockingQueues polled with a ten-second limit, or through waitFor,
 * which polls until a condition holds. Scene-graph reads and writes always go through
 * Headless.run, so actors are touched only on the game thread, while waiting happens on the test
 * thread. Each test sets the game field, and the @After method stops it and calls Plugin.init(),
 * so plugin objects that one test swaps in do not carry into the next.
 */
package com.dranelix.box.popstar;

import static com.dranelix.box.popstar.actor.PopStarPlay.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import bmob.LocalCloud;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.dranelix.box.popstar.actor.GameData;
import com.dranelix.box.popstar.actor.PopStarPlay;
import com.dranelix.box.popstar.actor.ranking.RankData;
import com.dranelix.box.popstar.actor.ranking.RankItem;
import com.dranelix.box.popstar.actor.ranking.RankPanel;
import com.dranelix.box.popstar.ads.GameSettings;
import com.dranelix.box.popstar.assets.SceneId;
import com.dranelix.box.popstar.screen.MainMenuScreen;
import com.dranelix.box.popstar.screen.RankScreen;
import com.my.core.plugin.NullAd;
import com.my.core.plugin.NullImagePicker;
import com.my.core.plugin.Plugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.Headless;
import net.dranelix.game.engine.messaging.Listener;
import net.dranelix.game.engine.utils.bmob.BmobUtils;
import net.dranelix.game.engine.utils.bmob.table.GameScore;

import org.junit.After;
import org.junit.Test;

/** The ranking cloud's jobs, with the game started against a fresh stand-in of the cloud. */
public class RankingCloudTest {
    /**
     * Every test must assign this field before anything can fail, because stop() calls game.stop()
     * without a null check.
     */
    private PopStarPlay game;

    /** Ad layer with points that only this test gives, and the remove-ads button's switches on. */
    static class PointsAd extends NullAd {
        /**
         * The count starts at 250, so after the 200-point price of removing ads, 50 are left; the
         * test checks that figure.
         */
        int points = 250;
        boolean bannerShown = true;
        @Override public int getPoints() { return points; }
        /**
         * Points taken are subtracted here, so the test can read how many were charged.
         */
        @Override public void subPoints(int amount) { points -= amount; }
        /**
         * Records the hide call so the test can see the banner was dismissed.
         */
        @Override public void hideBanner() { bannerShown = false; }
        @Override public boolean checkAdByUMENG_CHANNEL() { return true; }
    }

    @After
    public void stop() {
        game.stop();
        // Plugin.init() is called after stopping, so a test's replacement ad or game plugin does
        // not carry into the next test.
        Plugin.init();
    }

    @Test
    public void aNewHighScoreIsUploadedAndTheShareOfPlayersBeatenComesFromItsRank() throws Exception {
        game = new PopStarPlay(() -> { });
        // Other players score 100, 300 and 500, so a score of 400 sits second of four.
        for (int score : new int[] {100, 300, 500}) submit(score, "other" + score);
        GameData data = GameData.getInstance();
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        Headless.run(() -> {
            // The stored best is zeroed so that 400 counts as a new high score and is uploaded.
            data.getPreferences().putInteger("max_score", 0);
            data.setScore(400);
            // The callback runs when the cloud answers, not on this thread, so the reply goes into
            // the queue for poll to wait on.
            data.saveMaxScore(answers::add);
            return null;
        });
        // Only the 500 is higher, so the rank is 2 and the total count is 4.
        JsonValue submitted = (JsonValue) answers.poll(10, TimeUnit.SECONDS);
        assertEquals("one player of four scores more", 2, submitted.getInt("rank"));
        assertEquals(4, submitted.getInt("sumcnt"));
        // The objectId from the reply is kept in the owner data and used to fetch the same row
        // again.
        String objectId = data.getOwnerData().objectId;
        assertEquals("the row's id is kept", submitted.getString("objectId"), objectId);

        data.fetchRank(objectId, answers::add);
        GameScore own = (GameScore) answers.poll(10, TimeUnit.SECONDS);
        assertEquals(400, own.score);
        // At rank 2 of 4, the players at ranks 3 and 4 (300 and 100) are beaten, and 2 of 4 gives
        // "50".
        assertEquals("50", data.computeDefeatPercent(own.sumcnt, own.rank));
    }

    @Test
    public void aPlayerKnownToTheCloudSeesTheShareOfPlayersBeatenOnTheMenu() throws Exception {
        game = new PopStarPlay(() -> { });
        for (int score : new int[] {100, 300, 500}) submit(score, "other" + score);
        BlockingQueue<Object> uploaded = new LinkedBlockingQueue<>();
        Headless.run(() -> {
            GameData.getInstance().setScore(400);
            GameData.getInstance().saveMaxScore(uploaded::add);
            return null;
        });
        assertNotNull(uploaded.poll(10, TimeUnit.SECONDS));
        // A fresh run knows the player's objectId but no rank.
        Field rank = GameData.class.getDeclaredField("defeatPercent");
        rank.setAccessible(true);
        rank.set(GameData.getInstance(), null);
        // The cloud answers on a network thread: the line changes between frames, not in a long one.
        assertEquals("您已击败了0%的玩家", Headless.run(() -> {
            GameEngine.switchStage(SceneId.Menu);
            return afterALongFrame(() -> line(root(), "您已击败了"));
        }));
        // Polls across later frames until the answer has reached the menu.
        waitFor(() -> "您已击败了50%的玩家".equals(menuLine()));
        assertEquals("rank 2 of 4", "您已击败了50%的玩家", menuLine());

        // The rank screen asks when its transition ends, and shows the answer the same way.
        rank.set(GameData.getInstance(), null);
        String[] during = new String[1];
        // The during[0] guard records only the first transition-finished event, read after a
        // simulated long frame on the game thread.
        Listener held = message -> {
            if (during[0] == null) during[0] = afterALongFrame(() -> line(panel(), "(您已击败了"));
        };
        Headless.run(() -> {
            GameEngine.switchStage(SceneId.ScoreRank);
            // Subscribing in the same run as the switch means the listener is in place before the
            // transition can finish.
            GameEngine.getEventDispatcher().subscribe("_Event_SystemTransitingFinish", held);
            return null;
        });
        waitFor(() -> during[0] != null);
        Headless.run(() -> {
            // The listener is removed so that later transitions in the same game do not call it.
            GameEngine.getEventDispatcher().unsubscribe(held);
            return null;
        });
        assertEquals("(您已击败了0%的玩家)", during[0]);
        // The panel line changes to 50% only after the event, once the cloud has answered.
        waitFor(() -> "(您已击败了50%的玩家)".equals(Headless.run(() -> line(panel(), "(您已击败了"))));
        assertEquals("(您已击败了50%的玩家)", Headless.run(() -> line(panel(), "(您已击败了")));
    }

    private static String menuLine() {
        // Reads on the game thread so the label text is not taken while a frame is changing it.
        return Headless.run(() -> line(root(), "您已击败了"));
    }

    private static Group root() {
        return ((Stage) GameEngine.getCurrentScene().getInputProcessor()).getRoot();
    }

    /** The text of the group's label that starts so. */
    private static String line(Group group, String start) {
        // Only direct children are searched, and the first label whose text starts with the prefix
        // wins; null means no such label is on screen.
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().startsWith(start)) {
                return ((Label) actor).getText().toString();
            }
        }
        return null;
    }

    /** Holds the GL thread two seconds, as a long frame does, then reads the text. */
    private static String afterALongFrame(Supplier<String> text) {
        try {
            // Sleeping inside Headless.run blocks the game thread itself, which is what makes this
            // behave like one slow frame.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return text.get();
    }

    @Test
    public void theRankScreenListsOnePageByScoreAndLoadsTheNextOnATap() throws Exception {
        game = new PopStarPlay(() -> { });
        // There are 150 players with scores 10 to 1500 in steps of 10, so the player scoring 1500
        // has rank 1 and the player scoring 10 has rank 150.
        for (int i = 1; i <= 150; i++) submit(i * 10, "p" + i);
        Headless.run(() -> {
            GameEngine.switchStage(SceneId.ScoreRank);
            return null;
        });
        // The first page holds 100 rows, and the list does not grow past that until more are asked
        // for.
        waitFor(() -> rows().size == 100);
        Array<RankItem> rows = rows();
        for (int i = 0; i < rows.size; i++) {
            assertEquals(i + 1, rows.get(i).data.score.rank);
            // Row i holds rank i+1 and score 1500-10i; for example, row 99 has rank 100 and score
            // 510.
            assertEquals(1500 - i * 10, rows.get(i).data.score.score);
        }
        ScrollPane pane = Headless.run(() -> {
            ScrollPane scroll = find(panel(), ScrollPane.class);
            // Scrolling to the bottom and flinging there makes the pane reach its end, which is
            // when the list adds its load-more label.
            scroll.setScrollY(scroll.getMaxY());
            scroll.fling(0.1f, 0, 0);
            return scroll;
        });
        waitFor(() -> loadMore(pane) != null);
        Label more = loadMore(pane);
        assertNotNull("the bottom offers more", more);
        Headless.run(() -> {
            // clicked is called directly on each listener, without a hit test, so the label's
            // position on screen does not matter.
            for (EventListener listener : more.getListeners()) ((ClickListener) listener).clicked(new InputEvent(), 0, 0);
            return null;
        });
        waitFor(() -> rows().size == 150);
        rows = rows();
        assertEquals(150, rows.size);
        // The second page starts at rank 101 with a score of 1500-1000 = 500 and ends at row 149
        // with a score of 10.
        assertEquals(101, rows.get(100).data.score.rank);
        assertEquals(500, rows.get(100).data.score.score);
        assertEquals(10, rows.get(149).data.score.score);

        // A row given another player, one without a photo, shows the default avatar again.
        RankItem row = rows.get(0);
        // The avatar is the row's fourth child, so this depends on the order in which RankItem
        // adds its children.
        Image avatar = (Image) row.getChildren().get(3);
        Headless.run(() -> {
            // Loading any image file first makes the avatar differ from the default, so the reset
            // below can be seen.
            row.readPhotoFile("res/tex/loading_logo.png");
            return null;
        });
        assertNotEquals(GameEngine.getRegion("def_user_img"), Headless.run(() -> region(avatar)));
        RankData other = rows.get(1).data;
        assertEquals(GameEngine.getRegion("def_user_img"), Headless.run(() -> {
            // Giving the row another player's data, which has no photo, must put the default
            // region back rather than keep the loaded one.
            row.setData(other);
            return region(avatar);
        }));
    }

    private static TextureRegion region(Image image) {
        return ((TextureRegionDrawable) image.getDrawable()).getRegion();
    }

    @Test
    public void withTheCloudDownTheRankScreenSaysTheNetworkFailed() throws Exception {
        // The plugin reports the device as online, so the result depends on the cloud request
        // itself.
        game = new PopStarPlay(() -> Plugin.game = new NullImagePicker() {
            @Override public boolean isOnline() { return true; }
        });
        // The local cloud is started and stopped at once, so its base URL points at a server that
        // no longer answers.
        LocalCloud down = LocalCloud.start(0);
        down.stop();
        System.setProperty("bmob.url", down.getBaseUrl());
        Headless.run(() -> {
            GameEngine.switchStage(SceneId.ScoreRank);
            return null;
        });
        // panel() is checked first because the rank screen may not have built its panel yet.
        waitFor(() -> panel() != null && "网络异常...".equals(placeholder()));
        assertEquals("网络异常...", placeholder());
    }

    private static String placeholder() {
        return Headless.run(() -> {
            // The placeholder is the first Label in the scroll pane's table; null means the table
            // shows no message yet.
            Label label = find((Table) find(panel(), ScrollPane.class).getActor(), Label.class);
            return label == null ? null : label.getText().toString();
        });
    }

    @Test
    public void theNameButtonStoresTheNameInTheCloudAndTheListShowsIt() throws Exception {
        game = new PopStarPlay(() -> { });
        // Gdx.input is global, so the original is saved here and restored in the finally block.
        Input input = Gdx.input;
        Gdx.input = new MockInput() {
            @Override
            public void getTextInput(TextInputListener listener, String title, String text, String hint) {
                // The name is given straight away inside the prompt call, so no dialog has to be
                // answered.
                listener.input("星星玩家");
            }
        };
        try {
            Headless.run(() -> {
                GameEngine.switchStage(SceneId.ScoreRank);
                return null;
            });
            waitFor(() -> panel() != null);
            // The name button is found by comparing its region with the user_name_set region, then
            // tapped.
            tap(Headless.run(() -> {
                for (Actor actor : panel().getChildren()) {
                    if (actor instanceof Image && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion()
                            == GameEngine.getRegion("user_name_set")) return actor;
                }
                return null;
            }));
            waitFor(() -> "星星玩家".equals(GameData.getInstance().getOwnerName()));
            // The rankItem font must have gained glyphs for the name's characters, or the new name
            // would not draw.
            assertTrue("the font gains the name's glyphs", Headless.run(() ->
                    GameEngine.getFontManager().getFont("rankItem").getData().hasGlyph('玩')));
            Headless.run(() -> {
                // Going to the menu and back builds the rank screen again, so the list is fetched
                // fresh from the cloud.
                GameEngine.switchStage(SceneId.Menu);
                GameEngine.switchStage(SceneId.ScoreRank);
                return null;
            });
            // No other scores were sent in this test, so the list holds a single row, which must
            // carry the new name.
            waitFor(() -> rows().size == 1 && "星星玩家".equals(rows().get(0).data.score.username));
            assertEquals("星星玩家", rows().get(0).data.score.username);
        } finally {
            Gdx.input = input;
        }
    }

    @Test
    public void removingAdsSetsTheFlagInTheCloudAndAStartReadsItBack() throws Exception {
        // PointsAd starts with 250 points, and isEnabled is true only for the is_use_close_ad key,
        // which is what lets the remove-ads button show.
        PointsAd ad = new PointsAd();
        game = new PopStarPlay(() -> {
            Plugin.ad = ad;
            Plugin.game = new NullImagePicker() {
                @Override public boolean isEnabled(String key) { return "is_use_close_ad".equals(key); }
            };
        });
        // The owner's imei is saved here and written back in the finally block, because
        // preferences last beyond this test.
        String imei = GameData.getInstance().getOwnerImei();
        try {
            GameData.getInstance().getPreferences().putString("owner_imei", "imei-7").flush();
            MainMenuScreen menu = (MainMenuScreen) GameEngine.getCurrentScene();
            Image button = Headless.run(() -> {
                for (Actor actor : ((Stage) menu.getInputProcessor()).getActors()) {
                    // The button is matched by region identity with del_ad_btn; images without a
                    // TextureRegionDrawable are passed over.
                    if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                            && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == GameEngine.getRegion("del_ad_btn")) {
                        return (Image) actor;
                    }
                }
                return null;
            });
            assertTrue("the button shows", button.isVisible());
            tap(button);
            waitFor(() -> GameSettings.getInstance().isAdClosed());
            assertTrue(GameSettings.getInstance().isAdClosed());
            // 250 - 200 = 50, which means the default price was charged once.
            assertEquals("the default price of 200 points is taken", 50, ad.points);
            assertFalse(ad.bannerShown);

            // A start builds the settings anew and asks the cloud, whatever the local flag says.
            GameSettings.getInstance().setAdCloseFlag(false);
            // The private constructor is called through reflection to build a second instance, as
            // a start would, while the singleton stays in place.
            Constructor<GameSettings> start = GameSettings.class.getDeclaredConstructor();
            start.setAccessible(true);
            GameSettings started = start.newInstance();
            // The cloud answers later, so this polls until the new instance has read the flag
            // back.
            waitFor(started::isAdClosed);
            assertTrue(started.isAdClosed());
        } finally {
            GameSettings.getInstance().setAdCloseFlag(false);
            GameData.getInstance().getPreferences().putString("owner_imei", imei).flush();
        }
    }

    /** Another player's score, sent as the game sends its own. */
    private static void submit(int score, String name) throws InterruptedException {
        GameScore row = new GameScore();
        row.score = score;
        row.username = name;
        BlockingQueue<Object> done = new LinkedBlockingQueue<>();
        // Both the success callback and the failure callback fill the queue, so this only waits
        // until the cloud has answered.
        BmobUtils.execCloud(row, "updateScore", done::add, done::add);
        assertNotNull(done.poll(10, TimeUnit.SECONDS));
    }

    private static RankPanel panel() {
        return find(((Stage) GameEngine.getCurrentScene().getInputProcessor()).getRoot(), RankPanel.class);
    }

    /**
     * Only direct children are searched; the first instance of the type is returned, or null if
     * there is none.
     */
    private static <T> T find(Group group, Class<T> type) {
        for (Actor actor : group.getChildren()) if (type.isInstance(actor)) return type.cast(actor);
        return null;
    }

    private static Array<RankItem> rows() {
        return Headless.run(() -> {
            Array<RankItem> rows = new Array<>();
            // An empty list is returned until the rank screen and its panel exist, so waitFor can
            // poll before the screen is ready.
            if (!(GameEngine.getCurrentScene() instanceof RankScreen) || panel() == null) return rows;
            for (Actor actor : ((Table) find(panel(), ScrollPane.class).getActor()).getChildren()) {
                if (actor instanceof RankItem) rows.add((RankItem) actor);
            }
            return rows;
        });
    }

    private static Label loadMore(ScrollPane pane) {
        return Headless.run(() -> {
            for (Actor actor : ((Table) pane.getActor()).getChildren()) {
                // The load-more entry is recognised as the one Label in the table that has
                // listeners.
                if (actor instanceof Label && !actor.getListeners().isEmpty()) return (Label) actor;
            }
            return null;
        });
    }

    /** A press and release on the actor's centre, delivered as the stage delivers them. */
    private static void tap(Actor actor) {
        Headless.run(() -> {
            // touchDown then touchUp are fired straight at the actor, at its centre in stage
            // coordinates, without going through the stage's hit test.
            for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
                InputEvent event = new InputEvent();
                event.setType(type);
                event.setStageX(actor.getX() + actor.getWidth() / 2);
                event.setStageY(actor.getY() + actor.getHeight() / 2);
                actor.fire(event);
            }
            return null;
        });
    }
}
