/*
 * Draws a yellow outline in stage coordinates over each actor held in UIEditManager.pressedActors,
 * using one ShapeRenderer that it owns and frees in dispose.
 */
package net.dranelix.game.engine.stage.uiedit;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

import net.dranelix.game.engine.GameEngine;

/**
 * UI edit mode's feedback: a frame around each actor picked for dragging, drawn with its own
 * shape renderer over the frame.
 */
public class UIEditor implements Disposable {

    private final ShapeRenderer shapes = new ShapeRenderer();
    /**
     * Reused for every actor so rendering allocates nothing per frame.
     */
    private final Vector2 corner = new Vector2();

    public void render(float delta) {
        // Uses the stage camera's matrix so the outlines line up with actors drawn in stage
        // coordinates.
        shapes.setProjectionMatrix(GameEngine.getStageCamera().combined);
        shapes.begin(ShapeRenderer.ShapeType.Line);
        shapes.setColor(Color.YELLOW);
        for (Actor actor : UIEditManager.pressedActors.values()) {
            // Maps the actor's local origin, its bottom-left corner, into the stage. The rect is
            // axis-aligned with the unscaled width and height, so a rotated or scaled actor's
            // outline won't match it.
            actor.localToStageCoordinates(corner.set(0, 0));
            shapes.rect(corner.x, corner.y, actor.getWidth(), actor.getHeight());
        }
        shapes.end();
    }

    @Override
    public void dispose() {
        // Frees the renderer's GL resources; render must not run after this.
        shapes.dispose();
    }
}
