/*
 * Maps tween ids to OrbitCamera properties for the tween engine. The engine calls getValues once
 * to read the start values and learn how many there are, then calls setValues on every update with
 * interpolated ones. Both methods must handle the same ids with the same slot layout.
 */
package net.dranelix.game.engine.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import net.dranelix.game.engine.OrbitCamera;

/**
* 常用属性的访问器，支持 position 的缓动
* 使用tweenEngine引擎，需要提供一个访问器，访问相应对象在屏幕的位置坐标，以及该对象的其它信息。比如动画中对象的旋转等信息。
 */
public class OrbitCameraAccessor implements TweenAccessor<OrbitCamera> {
    /**
     * Ids 1 to 5 must stay distinct. I_POS2 uses two slots, while zoom and each rotation use one.
     */
    public static final int I_ZOOM = 1;
    public static final int I_POS2 = 2;
    public static final int I_ROTZ = 3;
    public static final int I_ROTX = 4;
    public static final int I_ROTY = 5;

    @Override
    public int getValues(OrbitCamera dest, int desc, float[] pArray) {
        // The returned count tells the engine how many pArray slots to interpolate, so pArray must
        // hold at least two entries for I_POS2.
        switch (desc) {
            case I_ZOOM:
                // Read through getZoom and written through setZoom, so whatever that setter does
                // runs on each update.
                pArray[0] = dest.getZoom();
                return 1;
            // The order is x then y, the same order setValues reads them back.
            case I_POS2:
                pArray[0] = dest.position.x;
                pArray[1] = dest.position.y;
                return 2;
            // Rotations go through the camera's getters and setters rather than fields, so any
            // work those setters do runs on every frame of the tween.
            case I_ROTZ:
                pArray[0] = dest.getRotationZ();
                return 1;
            case I_ROTX:
                pArray[0] = dest.getRotationX();
                return 1;
            case I_ROTY:
                pArray[0] = dest.getRotationY();
                return 1;
            // An unknown id returns -1 and writes nothing. The assert only fires when assertions
            // are enabled.
            default:
                assert(false);
                return -1;
        }
    }

    /**
     * 当tween曲线是走圆形或者滑动的话，每帧会自动的获取值，进行插值。
     */
    @Override
    public void setValues(OrbitCamera target, int desc, float[] pArray) {
        // Reads only as many slots as getValues reported for the same id; the engine passes the
        // interpolated values in that order.
        switch (desc) {
            case I_ZOOM:
                target.setZoom(pArray[0]);
                break;
            case I_POS2:
                // Only x and y are written, straight to the fields. z is left alone and nothing in
                // the camera is recomputed here.
                target.position.x = pArray[0];
                target.position.y = pArray[1];
                break;
            case I_ROTZ:
                target.setRotationZ(pArray[0]);
                break;
            case I_ROTX:
                target.setRotationX(pArray[0]);
                break;
            case I_ROTY:
                target.setRotationY(pArray[0]);
                break;
            default:
                // An unknown id changes nothing.
                assert(false);
                break;
        }
    }
}
