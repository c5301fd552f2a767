/*
 * Boots the game headlessly and checks that the loading screen has finished and handed over to the
 * main menu. Every check on engine state runs inside Headless.run, on the game's own thread:
 * resource types, fonts, atlas regions, numbered regions and the star animation. Run also reads
 * the atlas names of the menu's visible images and returns them, so the check on the menu's
 * buttons happens afterwards on the test thread. The finally block stops the game even when an
 * assertion fails, so no headless app outlives the test.
 */
package com.dranelix.box.popstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dranelix.box.popstar.actor.PopStarPlay;
import com.dranelix.box.popstar.assets.Assets;
import com.dranelix.box.popstar.screen.MainMenuScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.Headless;
import net.dranelix.game.engine.font.ExtendedBitmapFont;
import net.dranelix.game.engine.stage.widget.LabelActor;

import org.junit.Test;

public class PopStarGameStartTest {

    @Test
    public void bootsThroughTheLoadingScreenToTheMainMenuWithEveryResourceLoaded() throws Exception {
        // The lambda does nothing here; the cloud tests use the same hook to put plugin objects in
        // place before the game starts.
        PopStarPlay game = new PopStarPlay(() -> { });
        try {
            // Headless.run hands back whatever the lambda returns, which is how the set of image
            // names leaves the game thread.
            Set<String> shown = Headless.run(() -> {
                assertTrue(GameEngine.getCurrentScene() instanceof MainMenuScreen);
                // A delta of zero asks for exactly 1, so every queued asset must have loaded, not
                // most of them.
                assertEquals(1f, GameEngine.getAssetManager().getProgress(), 0f);
                assertTrue(GameEngine.getResource("bg") instanceof Music);
                for (String sound : new String[]{"touchButton", "selectStar", "pop1", "pop15", "targetFinish", "handclap",
                        "daoJuArray", "daoJuChangeColor", "getDaoJu", "gameover"}) {
                    assertTrue(sound, GameEngine.getResource(sound) instanceof Sound);
                }
                assertTrue(GameEngine.getResource("a1") instanceof ParticleEffect);
                assertTrue(GameEngine.getResource("gameBg") instanceof Texture);
                assertTrue(Assets.scoreFont instanceof BitmapFont);
                for (String font : new String[]{"gameFont", "rank", "rankItem"}) {
                    assertTrue(font, GameEngine.getResource(font) instanceof ExtendedBitmapFont);
                }
                BitmapFont rank = Assets.getFont("rank");
                // libGDX keeps the per-line step as a negative down value, so a line height equal
                // to -down means each line moves by the measured height.
                assertEquals("lines step by the measured line height", rank.getLineHeight(), -rank.getData().down, 0);
                // A label draws its white shadow, then its text in its own colour, and gives the shared
                // font its colour back.
                Batch batch = mock(Batch.class);
                List<Float> colors = new ArrayList<>();
                // The third float of a batch vertex array is the packed colour of its first
                // vertex, so each text run drawn from offset 0 adds one colour to the list.
                doAnswer(inv -> colors.add(((float[]) inv.getArgument(1))[2])).when(batch).draw(any(Texture.class), any(float[].class), eq(0), anyInt());
                LabelActor label = new LabelActor(Assets.labelFont, "1");
                Color green = new Color(0, 1, 0, 1);
                label.setTextColor(green);
                // The shared font is set to red first, so the later check shows that the label put
                // back the font's earlier colour rather than leaving its own green.
                Assets.labelFont.setColor(Color.RED);
                label.draw(batch, 1);
                // A one-glyph label gives exactly two draws: white for the shadow, then green for
                // the text.
                assertEquals("shadow, then text", Arrays.asList(Color.WHITE_FLOAT_BITS, green.toFloatBits()), colors);
                assertEquals(Color.RED, Assets.labelFont.getColor());
                for (String region : new String[]{"game_main_top_bottom", "tip_bg", "game_main_top_bg", "game_main_top_bg_banner",
                        "pause_btn", "target_finish", "ball_select", "game_over_dialog", "game_over_continue", "save_exit",
                        "replay_btn", "close_x", "get_jf_btn", "cancel_btn", "height_score_txt_bg", "go_back",
                        "user_name_set", "list_item_bg", "def_user_img", "sound_off_btn"}) {
                    assertNotNull(region, GameEngine.getRegion(region));
                }
                // Each name is paired with a count at the same index, and frames are numbered from
                // 1; for example "ball" is looked up as ball1 to ball5.
                String[] indexed = {"ball", "label_combo", "ranking", "dao_ju", "rank_head"};
                int[] counts = {5, 4, 4, 3, 3};
                for (int n = 0; n < indexed.length; n++) {
                    for (int i = 1; i <= counts[n]; i++) {
                        assertNotNull(indexed[n] + i, GameEngine.getRegion(indexed[n], i));
                    }
                }
                // More than one key frame is needed for the star animation to change over time.
                assertTrue(Assets.ballAnimation.getKeyFrames().length > 1);
                Set<String> names = new HashSet<>();
                for (Actor actor : ((Stage) GameEngine.getCurrentScene().getInputProcessor()).getActors()) {
                    // Only visible images are counted, so a button that is built but hidden does
                    // not satisfy the check below.
                    TextureRegion region = actor instanceof Image && actor.isVisible()
                            ? ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() : null;
                    // Only an AtlasRegion carries a name; plain regions are skipped.
                    if (region instanceof AtlasRegion) {
                        names.add(((AtlasRegion) region).name);
                    }
                }
                return names;
            });
            // containsAll lets the menu show other images as well; the message prints every name
            // that was found.
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("new_game_btn", "continue_game_btn", "score_rank_btn",
                    "meun_box2d", "ding_btn", "share_btn", "sound_no_btn")));
        } finally {
            game.stop();
        }
    }
}
