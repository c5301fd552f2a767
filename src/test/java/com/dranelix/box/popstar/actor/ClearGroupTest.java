/*
 * Resumes a saved board of five stars, taps a green star once to select its group, and taps it
 * again to clear the group. Selection must mark only the green stars and leave the score at zero.
 * The clear must score a group of three and leave the purple pair on the board, with the game
 * still running.
 */
package com.dranelix.box.popstar.actor;

import static com.dranelix.box.popstar.actor.PopStarPlay.balls;
import static com.dranelix.box.popstar.actor.PopStarPlay.tap;
import static com.dranelix.box.popstar.actor.PopStarPlay.waitFor;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;

import net.dranelix.game.engine.Headless;

import org.junit.Test;

public class ClearGroupTest {

    @Test
    public void aTapSelectsAGroupAndASecondTapClearsItForFiveTimesItsSizeSquared() throws Exception {
        PopStarPlay play = new PopStarPlay();
        try {
            // A saved board, resumed as the menu's continue button does: three green stars, then two
            // purple ones, side by side on the floor.
            float[] stars = new float[15];
            for (int i = 0; i < 5; i++) {
                // The stars sit one unit apart, with x running from 2.9 to 6.9 at height 3.2; the
                // first three are kind 1 and the last two are kind 2.
                stars[3 * i] = 2.9f + i;
                stars[3 * i + 1] = 3.2f;
                stars[3 * i + 2] = i < 3 ? 1 : 2;
            }
            // The arguments are the level, the score and the star triples (x, y, kind).
            GameActor game = PopStarPlay.resume(1, 0, stars);
            assertEquals(GameState.Run, game.getState());
            // Thirty frames let the stars settle before the first tap.
            Headless.frames(30);

            BallActor green = Headless.run(() -> balls(game).first());
            tap(game, green);
            Array<BallActor> balls = Headless.run(() -> balls(game));
            for (BallActor ball : balls) assertEquals(ball.getKind() == 1, ball.selected);
            assertEquals(0, GameData.getInstance().getScore());

            tap(game, green);
            // The wait ends only once the score has risen and the green stars are gone from the
            // board.
            waitFor(() -> GameData.getInstance().getScore() > 0 && Headless.run(() -> balls(game).size) == 2);
            Headless.frames(30);
            // The three green stars score 5 × 3 × 3 = 45.
            assertEquals(5 * 3 * 3, GameData.getInstance().getScore());
            for (BallActor ball : Headless.run(() -> balls(game))) assertEquals(2, ball.getKind());
            assertEquals("a purple pair is left to play", GameState.Run, game.getState());
        } finally {
            play.stop();
        }
    }
}
