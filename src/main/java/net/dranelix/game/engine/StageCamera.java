/*
 * Orthographic camera for the stage, centred on its viewport so that world (0,0) is the
 * bottom-left corner at zoom 1. Rotation is stored as an absolute angle and applied as a delta.
 * setViewport resizes and recentres the view.
 */
package net.dranelix.game.engine;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class StageCamera extends OrthographicCamera {

    // Kept apart from the inherited zoom field
    private float storedZoom;

    public float getZoom() {
        return storedZoom;
    }

    public void setZoom(float zoom) {
        this.storedZoom = zoom;
    }

    private float rotation;

    public float getRotation() {
        return rotation;
    }

    /**
     * Turns the view about its centre to the given angle in degrees.
     */
    public void setRotation(float angle) {
        // Turns by the difference only: going from 30 to 45 rotates 15 degrees. The change shows
        // after the next update.
        rotate(angle - rotation);
        rotation = angle;
    }

    public StageCamera(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
        position.set(viewportWidth / 2, viewportHeight / 2, 0);
    }

    public void setViewport(float width, float height) {
        this.viewportWidth = width;
        this.viewportHeight = height;
        position.set(this.viewportWidth / 2, this.viewportHeight / 2, 0);
        // Rebuilds the matrices at once, so unprojection uses the new size before the next frame.
        update();
    }
}
