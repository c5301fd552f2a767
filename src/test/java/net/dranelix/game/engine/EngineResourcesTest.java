/*
 * Exercises GameEngine's resource loading and its event dispatcher on the Headless host. The first
 * test builds an asset folder in a temporary directory and loads it by folder and extension. It
 * then looks up the atlas, its indexed region and the texture, and checks that disposing a screen
 * deletes only that screen's own texture while cached textures stay live until the engine exits.
 * The second test checks that a posted event reaches its subscriber on a later update, not at
 * once, and that nothing arrives after unsubscribing.
 */
package net.dranelix.game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.dranelix.game.engine.messaging.Listener;
import net.dranelix.game.engine.screen.simple.SimpleScreen;
import net.dranelix.game.engine.stage.BackKeyStage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EngineResourcesTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * A minimal engine with a 480 by 800 configuration and a scene that does nothing, so there is
     * always a current scene to update and render; TransitionTest and UIEditLayoutTest start it
     * too.
     */
    static class Engine extends GameEngine {

        @Override
        protected EngineConfig createConfig() {
            return new DefaultEngineConfig(480, 800, "gameconfig");
        }

        @Override
        protected void initGame() {
            setCurrentScene(new Scene() {
                public void update(float delta) {}
                public void render(float delta) {}
                public void show() {}
                public void hide() {}
                public InputProcessor getInputProcessor() { return null; }
            });
        }
    }

    @Test
    public void atlasAndTextureLoadedByFolderAreFoundAndDisposedOnlyAtExit() throws Exception {
        // A temporary res folder holds one atlas in pack and one plain texture in tex; both images
        // are copies of a PNG shipped in the libGDX jar.
        File pack = dir.newFolder("res", "pack");
        Files.copy(getClass().getResourceAsStream("/com/badlogic/gdx/utils/lsans-15.png"), new File(pack, "page.png").toPath());
        Files.copy(new File(pack, "page.png").toPath(), new File(dir.newFolder("res", "tex"), "bg.png").toPath());
        // The atlas has one 256 by 128 page with two 8 by 8 regions: btn at x 0 with no index, and
        // star at x 8 with index 2.
        Files.writeString(new File(pack, "ui.txt").toPath(), "page.png\nsize: 256,128\nformat: RGBA8888\n"
                + "filter: Nearest,Nearest\nrepeat: none\nbtn\n  rotate: false\n  xy: 0, 0\n  size: 8, 8\n"
                + "  orig: 8, 8\n  offset: 0, 0\n  index: -1\nstar\n  rotate: false\n  xy: 8, 0\n  size: 8, 8\n"
                + "  orig: 8, 8\n  offset: 0, 0\n  index: 2\n");
        Engine engine = new Engine();
        // Settings change after the engine is constructed and before it starts, so asset paths
        // resolve against the temporary folder.
        GameEngine.getSettings().absoluteAssets = true;
        GameEngine.getSettings().assetRoot = dir.getRoot().getPath() + "/";
        Headless.Host app = Headless.start(engine);

        Texture[] pages = Headless.run(() -> {
            // Every .txt under the asset root is loaded as an atlas and every .png as a texture.
            GameEngine.loadResourceDir(TextureAtlas.class, "txt");
            GameEngine.loadResourceDir(Texture.class, "png");
            // finishLoading blocks until the asset manager is done, and flushPending moves the
            // results into the resource cache before the lookups below.
            GameEngine.getAssetManager().finishLoading();
            GameEngine.getResourceCache().flushPending();
            assertNotNull(GameEngine.getResource("ui", TextureAtlas.class));
            // star is requested with index 2, and its region starts at x 8 as written in the
            // atlas.
            assertEquals(8, GameEngine.getRegion("star", 2).getRegionX());

            SimpleScreen screen = new SimpleScreen() { };
            // One render lets the screen set itself up before it is disposed.
            screen.withStage(new BackKeyStage() { }).render(0);
            // Earlier GL calls are cleared so the verification sees only what dispose does.
            clearInvocations(Headless.GL);
            screen.dispose();
            // verify expects exactly one call, so disposing the screen must not delete the atlas
            // page or bg.
            verify(Headless.GL).glDeleteTexture(anyInt()); // the screen's own black background
            return new Texture[] {GameEngine.getRegion("btn").getTexture(), GameEngine.getResource("bg", Texture.class)};
        });
        // Two frames give anything dispose scheduled time to run.
        Headless.frames(2);
        for (Texture page : pages) {
            // The mocked GL hands out handles from 1 upward, so a non-zero handle means the
            // texture has not been deleted.
            assertNotEquals("still usable after the cache handed it over", 0, page.getTextureObjectHandle());
        }

        app.stop();
        for (Texture page : pages) {
            // A deleted libGDX texture reports handle 0.
            assertEquals("disposed when the engine exits", 0, page.getTextureObjectHandle());
        }
    }

    @Test
    public void postedEventIsDeliveredOnUpdateAndNotAfterUnsubscribe() {
        Headless.Host app = Headless.start(new Engine());
        List<Object> got = new ArrayList<>();
        Listener listener = message -> got.add(message.getPayload());
        Headless.run(() -> {
            GameEngine.getEventDispatcher().subscribe("ping", listener);
            GameEngine.getEventDispatcher().post("ping", "first");
            // post only queues; delivery waits for an update.
            assertTrue("not before the next update", got.isEmpty());
            return null;
        });
        // Two frames guarantee at least one full update after the post.
        Headless.frames(2);
        assertEquals(List.of("first"), got);
        Headless.run(() -> {
            GameEngine.getEventDispatcher().unsubscribe(listener);
            GameEngine.getEventDispatcher().post("ping", "second");
            return null;
        });
        Headless.frames(2);
        // The second post found no subscriber, so the list still holds only the first payload.
        assertEquals(List.of("first"), got);
        app.stop();
    }
}
