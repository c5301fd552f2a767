/*
 * Plays through GameActor's states on a single PopStarPlay that all tests share, so GameData and
 * preferences carry over from one test to the next. Each test resumes its own board with
 * resume(level, score, then x, y, kind triples). Stars are tapped through tap; buttons are pressed
 * with click at the screen points where the game places them. Headless.frames gives dialogs time
 * to appear before they are clicked, and waitFor polls for states that are reached asynchronously.
 * The board and kinds helpers turn positions and kinds into strings that can be compared across a
 * save and a continue.
 */
package com.dranelix.box.popstar.actor;

import static com.dranelix.box.popstar.actor.PopStarPlay.balls;
import static com.dranelix.box.popstar.actor.PopStarPlay.click;
import static com.dranelix.box.popstar.actor.PopStarPlay.resume;
import static com.dranelix.box.popstar.actor.PopStarPlay.tap;
import static com.dranelix.box.popstar.actor.PopStarPlay.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.dranelix.box.popstar.actor.item.ItemActor;
import com.dranelix.box.popstar.ads.GlobalStore;
import com.dranelix.box.popstar.screen.MainMenuScreen;
import com.my.core.plugin.Plugin;
import com.my.core.plugin.interfaces.Ad;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.Headless;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A game played through GameActor's states, with taps where the game's own code places its buttons. */
public class PlayTest {

    private static PopStarPlay play;

    @BeforeClass
    public static void boot() throws Exception {
        play = new PopStarPlay();
    }

    @AfterClass
    public static void stop() {
        play.stop();
    }

    @Test
    public void clearingAGroupLetsTheStarsAboveFallAndTheColumnsCloseUp() {
        // A green star, a purple pair with a red star resting on it, and a yellow one at the
        // floor's lowest point.
        GameActor game = resume(1, 0, 1.9f, 3.2f, 1, 2.9f, 3.2f, 2, 3.9f, 3.2f, 2, 4.9f, 3.2f, 4, 3.4f, 4.1f, 5);
        Headless.frames(30);
        BallActor purple = star(game, 2);
        // The first tap selects the purple pair and the second clears it.
        tap(game, purple);
        tap(game, purple);

        // With the pair gone, no two touching stars share a kind, so the level reaches PauseWorld,
        // the same state that ends a board with no groups; the stars are read only after that.
        waitFor(() -> game.getState() == GameState.PauseWorld);
        Array<BallActor> left = Headless.run(() -> balls(game));
        left.sort((a, b) -> Float.compare(a.getX(), b.getX()));
        assertEquals("green, red, yellow", "1 5 4", left.get(0).getKind() + " " + left.get(1).getKind() + " " + left.get(2).getKind());
        for (int i = 1; i < left.size; i++) {
            // Each star must lie within 3 units of the first star's y, which means the red star
            // has come down to the floor.
            assertEquals("the red star fell to the floor", left.get(0).getY(), left.get(i).getY(), 3f);
            // Neighbours less than 52 apart in x means the empty column has closed up.
            assertTrue("no gap is left", left.get(i).getX() - left.get(i - 1).getX() < 52f);
        }
    }

    @Test
    public void withNoGroupLeftTheLeftoverBonusEndsTheLevelThenTheNextLevelOrGameOver() {
        // Three lone stars already at rest around the floor's lowest point.
        float[] lone = {3.92f, 3.08f, 1, 4.92f, 3.06f, 2, 5.92f, 3.08f, 1};
        GameActor game = resume(1, 1000, lone);
        waitFor(() -> game.getState() == GameState.PauseWorld);
        Label tips = Headless.run(() -> game.getRoot().findActor("gameOverTips"));
        assertTrue(tips.getText().toString(), tips.getText().toString().contains("3 个星星,奖励 1820"));
        waitFor(() -> game.getState() != GameState.PauseWorld);
        assertEquals(GameState.ShowTarget, game.getState());
        assertEquals(2, GameData.getInstance().getLevel());
        // The 1820 bonus is added to the resumed 1000.
        assertEquals(1000 + 1820, GameData.getInstance().getScore());
        waitFor(() -> Headless.run(() -> game.getRoot().findActor("gameOverTips") == null));
        assertNull("the leftover tip leaves with its level, so the next level can end too", Headless.run(() -> game.getRoot().findActor("gameOverTips")));

        // The same three stars on level 2, starting from a score of 0, must end in GameOver with
        // only the bonus scored.
        GameActor lost = resume(2, 0, lone);
        waitFor(() -> lost.getState() == GameState.GameOver);
        assertEquals(1820, GameData.getInstance().getScore());
        Headless.frames(30);
        Ad ad = Plugin.ad;
        try {
            // The game-over dialog (at y 250): continue with too few points offers the points
            // dialog once, however often it is tapped; with enough, the level is played again.
            Plugin.ad = mock(Ad.class);
            when(Plugin.ad.checkAdByUMENG_CHANNEL()).thenReturn(true);
            int offers = Headless.run(() -> {
                click(lost, 88, 336);
                click(lost, 88, 336);
                int n = 0;
                // Dialogs are counted among confirmDialog's siblings; two taps must still give
                // exactly one PointsDialog.
                for (Actor actor : lost.getRoot().findActor("confirmDialog").getParent().getChildren()) {
                    if (actor instanceof PointsDialog) n++;
                }
                return n;
            });
            Headless.frames(30);
            Headless.run(() -> click(lost, 406, 506));
            Headless.frames(30);
            // With 10 points, continue charges 10 and replays level 2 from a score of 0.
            when(Plugin.ad.getPoints()).thenReturn(10);
            Headless.run(() -> click(lost, 88, 336));
            assertEquals(1, offers);
            verify(Plugin.ad).subPoints(10);
            assertEquals(GameState.ShowTarget, lost.getState());
            assertEquals("the resumed level", 2, GameData.getInstance().getLevel());
            assertEquals(0, GameData.getInstance().getScore());
        } finally {
            Plugin.ad = ad;
        }
    }

    @Test
    public void saveAndExitThenContinueRestoresTheSameBoardLevelAndScore() {
        // Level 3 with a score of 4321 and five stars, so the level and score can be checked after
        // a continue.
        GameActor game = resume(3, 4321, 2.9f, 3.2f, 1, 3.9f, 3.2f, 3, 4.9f, 3.2f, 3, 5.9f, 3.2f, 5, 4.4f, 4.1f, 2);
        Headless.frames(30);
        String board = saveAndExit(game);
        Preferences prefs = GameData.getInstance().getPreferences();
        assertEquals(3, prefs.getInteger("saveLevel"));
        assertEquals(4321, prefs.getInteger("saveScore"));

        // The menu's continue button.
        assertEquals(board, Headless.run(() -> {
            // The continue button at (240, 313) must rebuild the same board, compared to four
            // decimals.
            click(menu(), 240, 313);
            return board(game());
        }));
        assertEquals(3, GameData.getInstance().getLevel());
        assertEquals(4321, GameData.getInstance().getScore());

        // New game asks "continue the last game?"; its continue button.
        Headless.frames(30);
        String saved = saveAndExit(game());
        assertEquals(saved, Headless.run(() -> {
            // New game at (240, 407), then the continue button of its question dialog at (79,
            // 366).
            click(menu(), 240, 407);
            click(menu(), 79, 366);
            return board(game());
        }));
        assertEquals(3, GameData.getInstance().getLevel());
        assertEquals(4321, GameData.getInstance().getScore());
    }

    @Test
    public void eachItemWorksOnlyWhilePlayingAndWhileItsCountIsAboveZeroAndUsesOne() {
        Preferences prefs = GameData.getInstance().getPreferences();
        // One of each item type is stored: 1 is single clear, 2 is shuffle and 3 is bomb, going by
        // the counts checked below.
        for (int type = 1; type <= 3; type++) prefs.putInteger("dao_ju_" + type, 1);
        prefs.flush();
        GameActor game = resume(1, 0, 1.9f, 3.2f, 1, 2.9f, 3.2f, 1, 3.9f, 3.2f, 2, 4.9f, 3.2f, 3, 5.9f, 3.2f, 4, 6.9f, 3.2f, 5);
        Headless.frames(30);
        // Items at the bottom: shuffle x 50, single clear x 240, bomb x 400.
        ItemActor bomb = (ItemActor) Headless.run(() -> game.hit(400, 93, true));

        // The pause button at (420, 741), then the bomb while paused, which must not arm.
        Headless.run(() -> click(game, 420, 741));
        Headless.run(() -> click(game, 400, 93));
        assertEquals(GameState.Pause, game.getState());
        assertFalse("no item while paused", GameData.getInstance().hasActiveTool());
        Headless.frames(30);
        // The pause dialog's button at (240, 420) returns to Run.
        Headless.run(() -> click(game, 240, 420));
        assertEquals(GameState.Run, game.getState());

        // The bomb turns the stars in range into the tapped one's kind.
        Headless.run(() -> click(game, 400, 93));
        // In x order the kinds were 1 1 2 3 4 5; the bomb turns the 2 and the 4 next to the kind-3
        // star into 3.
        tap(game, star(game, 3));
        assertEquals("1 1 3 3 3 5", kinds(game));
        assertEquals(0, bomb.getCount());
        assertEquals(0, GameData.getInstance().getToolCount(3));
        // With the count at 0, pressing the bomb again arms nothing.
        Headless.run(() -> click(game, 400, 93));
        assertFalse("none left", GameData.getInstance().hasActiveTool());

        // Single clear pops the tapped star.
        Headless.run(() -> click(game, 240, 93));
        // The lone kind-5 star is popped, which leaves five stars.
        tap(game, star(game, 5));
        waitFor(() -> Headless.run(() -> balls(game).size) == 5);
        assertEquals("1 1 3 3 3", kinds(game));
        assertEquals(0, GameData.getInstance().getToolCount(1));

        // Shuffle swaps the stars' places.
        String before = Headless.run(() -> board(game));
        // Seeding the shared random generator makes the shuffle give the same result on every run.
        MathUtils.random.setSeed(1);
        String after = Headless.run(() -> {
            click(game, 50, 93);
            return board(game);
        });
        assertNotEquals(before, after);
        assertEquals(0, GameData.getInstance().getToolCount(2));
    }

    /** Pause, then the pause dialog's save and exit; returns the board as it was saved. */
    private static String saveAndExit(GameActor game) {
        // Pause first, read the board, then give the pause dialog thirty frames before clicking
        // save and exit at (240, 352).
        Headless.run(() -> click(game, 420, 741));
        String board = Headless.run(() -> board(game));
        Headless.frames(30);
        Headless.run(() -> click(game, 240, 352));
        assertTrue(Headless.run(() -> GameEngine.getCurrentScene() instanceof MainMenuScreen));
        return board;
    }

    private static GameActor game() {
        // After a continue, the game actor in play is a new one, found through GlobalStore under
        // GameActor.CLASS_NAME.
        return GlobalStore.get(GameActor.CLASS_NAME, GameActor.class);
    }

    private static Stage menu() {
        return (Stage) GameEngine.getCurrentScene().getInputProcessor();
    }

    /** Each star's kind and body position, in the board's order. */
    private static String board(GameActor game) {
        StringBuilder board = new StringBuilder();
        for (BallActor ball : balls(game)) {
            // Body positions rounded to four decimals, so the same board compares equal after it
            // is saved and loaded.
            board.append(String.format("%d@%.4f,%.4f ", ball.getKind(), ball.body.getPosition().x, ball.body.getPosition().y));
        }
        return board.toString();
    }

    /** The first star of the kind, in the board's order. */
    private static BallActor star(GameActor game, int kind) {
        // Throws NoSuchElementException when no star of that kind is left.
        return Headless.run(() -> balls(game).select(ball -> ball.getKind() == kind).iterator().next());
    }

    private static String kinds(GameActor game) {
        Array<BallActor> balls = Headless.run(() -> balls(game));
        // Sorting by x makes the string read left to right, whatever the board's own order.
        balls.sort((a, b) -> Float.compare(a.getX(), b.getX()));
        StringBuilder kinds = new StringBuilder();
        for (BallActor ball : balls) kinds.append(kinds.length() > 0 ? " " : "").append(ball.getKind());
        return kinds.toString();
    }
}
