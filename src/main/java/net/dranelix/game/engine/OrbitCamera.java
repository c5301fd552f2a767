/*
 * Perspective camera that orbits a pivot at the viewport centre on the z=0 plane. Each rotation
 * setter takes an absolute angle and turns the camera by the difference from the stored angle, so
 * calling it again with the same angle leaves the camera unchanged. Zoom is the camera's z
 * distance divided by half the viewport height.
 */
package net.dranelix.game.engine;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector3;

public class OrbitCamera extends PerspectiveCamera {

    private float rotationX = 0.0f;
    private float rotationY = 0.0f;
    private float rotationZ = 0.0f;
    private Vector3 pivot = new Vector3();
    private Vector3 axisX = new Vector3(1.0f, 0.0f, 0.0f);
    private Vector3 axisY = new Vector3(0.0f, 1.0f, 0.0f);
    private Vector3 axisZ = new Vector3(0.0f, 0.0f, 1.0f);

    public OrbitCamera(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        // With the 90 degree field of view, a camera at distance h/2 sees exactly h vertically, so
        // zoom 1 shows the viewport at 1:1. For example, height 320 starts at z 160.
        position.set(viewportWidth / 2, viewportHeight / 2, viewportHeight / 2);
        near = 1;
        far = viewportHeight;
        pivot.set(viewportWidth / 2, viewportHeight / 2, 0);
        lookAt(pivot.x, pivot.y, pivot.z);
        fieldOfView = 90f;
    }

    public void setZoom(float zoom) {
        // Only z changes: the camera is not re-aimed and matrices are not rebuilt until update
        // runs. Zoom 2 with height 320 sets z to 320, which equals the far distance.
        position.z = (viewportHeight / 2) * zoom;
    }

    public float getZoom() {
        return position.z / (viewportHeight / 2);
    }

    public float getRotationX() {
        return rotationX;
    }

    public void setRotationX(float angle) {
        // Rotates by the change only, for example from 30 to 45 degrees turns 15 about the pivot.
        rotateAround(pivot, axisX, angle - rotationX);
        rotationX = angle;
    }

    public float getRotationY() {
        return rotationY;
    }

    public void setRotationY(float angle) {
        rotateAround(pivot, axisY, angle - rotationY);
        rotationY = angle;
    }

    public float getRotationZ() {
        return rotationZ;
    }

    public void setRotationZ(float angle) {
        rotateAround(pivot, axisZ, angle - rotationZ);
        rotationZ = angle;
    }
}
