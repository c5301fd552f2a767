/*
 * A mutable holder for one piece's type, x and y position, and angle.
 */
package com.dranelix.box.popstar.actor;

public class CandyData {
    public int type;
    public float x;
    public float y;
    public float angle;
}
