/*
 * Plain holder that pairs an id string with an x, y position.
 */
package net.dranelix.game.engine.stage.uiedit.data;

public class UIData {
    public String id;
    public float x;
    public float y;
}
