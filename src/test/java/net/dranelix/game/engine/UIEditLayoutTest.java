/*
 * Saves a GameStage layout in UI edit mode and then reloads it. With the left button and left
 * Control reported held, a touch-down, drag and touch-up on a named actor followed by S write the
 * layout, with a copy under user.dir's bin/res/ui. A second, fresh engine's loadUIConfig then puts
 * the actor where the drag left it. user.dir is pointed at the temporary folder for the test and
 * restored afterwards.
 */
package net.dranelix.game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import java.io.File;

import net.dranelix.game.engine.stage.GameStage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UIEditLayoutTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Both runs use the same paths, so the second start reads the layout the first one saved.
     */
    private Headless.Host start() {
        GameEngine engine = new EngineResourcesTest.Engine();
        GameEngine.getSettings().uiSavePath = dir.getRoot().getPath() + "/res/ui";
        GameEngine.getSettings().absoluteAssets = true;
        GameEngine.getSettings().assetRoot = dir.getRoot().getPath() + "/";
        return Headless.start(engine);
    }

    /**
     * The stage's name "menu" gives the layout file menu.json; the button covers x 10 to 60 and y
     * 20 to 70.
     */
    private static GameStage menuWithButton() {
        GameStage stage = new GameStage("menu");
        stage.addActor(new Actor()); // unnamed, saved with a null id
        Actor button = new Actor();
        button.setName("btn");
        button.setBounds(10, 20, 50, 50);
        stage.addActor(button);
        return stage;
    }

    /** Sends the event through the stage's root, where the UI-edit listener captures it. */
    private static void fire(GameStage stage, InputEvent.Type type, float x, float y, int keyCode) {
        // One event carries both a position and a key code, and it is fired at the root directly,
        // with no hit test.
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setStageX(x);
        event.setStageY(y);
        event.setKeyCode(keyCode);
        stage.getRoot().fire(event);
    }

    @Test
    public void layoutDraggedAndSavedInEditModeIsLoadedAtStartAndMovesTheActor() {
        String userDir = System.getProperty("user.dir");
        // user.dir points into the temporary folder so the bin/res/ui copy lands there.
        System.setProperty("user.dir", dir.getRoot().getPath());
        try {
            Headless.Host app = start();
            Headless.run(() -> {
                // Input is mocked inside the task so the application thread sees the left button
                // and left Control held for the whole sequence.
                Gdx.input = mock(Input.class);
                when(Gdx.input.isButtonPressed(Input.Buttons.LEFT)).thenReturn(true);
                when(Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT)).thenReturn(true);
                // Edit mode is on before the stage is built and the events are fired.
                GameEngine.getSettings().uiEditMode = true;
                GameStage stage = menuWithButton();
                // Down at 15, 25 is on the button; dragging to 105, 205 moves by 90, 180, taking
                // it from 10, 20 to 100, 200.
                fire(stage, InputEvent.Type.touchDown, 15, 25, 0);
                fire(stage, InputEvent.Type.touchDragged, 105, 205, 0);
                fire(stage, InputEvent.Type.touchUp, 105, 205, 0);
                // S with Control held saves the layout.
                fire(stage, InputEvent.Type.keyDown, 0, 0, Input.Keys.S);
                return null;
            });
            // Stopping here means the second start begins from a fresh engine, so the position can
            // only come from the saved file.
            app.stop();
            assertTrue("copy for the desktop run", new File(dir.getRoot(), "bin/res/ui/menu.json").exists());

            app = start();
            Actor button = Headless.run(() -> {
                GameStage stage = menuWithButton();
                // The rebuilt button starts again at 10, 20 until loadUIConfig applies the saved
                // layout.
                stage.loadUIConfig();
                return stage.getRoot().findActor("btn");
            });
            app.stop();
            assertEquals(100, button.getX(), 0);
            assertEquals(200, button.getY(), 0);
        } finally {
            // user.dir is put back even if an assertion fails.
            System.setProperty("user.dir", userDir);
        }
    }
}
