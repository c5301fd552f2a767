package net.dranelix.game.engine.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import net.dranelix.game.engine.StageCamera;

/**
 * Camera 常用属性的访问器，支持 zoom / position / rotation 的缓动
 */
public class CameraAccessor implements TweenAccessor<StageCamera> {
    /**
     * Tween type ids. getValues returns how many slots of pArray a type uses: I_POS2 fills two,
     * the others one.
     */
    public static final int I_ZOOM = 1;
    public static final int I_POS2 = 2;
    public static final int I_POSX = 4;
    public static final int I_ROTATION = 3;

    @Override
    public int getValues(StageCamera dest, int desc, float[] pArray) {
        // I_ROTATION goes through getRotation/setRotation, which turn the view about its centre.
        switch (desc) {
            case I_ROTATION:
                pArray[0] = dest.getRotation();
                return 1;
            case I_ZOOM:
                pArray[0] = dest.zoom;
                return 1;
            case I_POSX:
                pArray[0] = dest.position.x;
                return 1;
            case I_POS2:
                pArray[0] = dest.position.x;
                pArray[1] = dest.position.y;
                return 2;
            // An unknown id returns -1. With assertions disabled there is no other sign of it.
            default:
                assert(false);
                return -1;
        }
    }

    /**
     * 当tween曲线是走圆形或者滑动的话，每帧会自动的获取值，进行插值。
     */
    @Override
    public void setValues(StageCamera target, int desc, float[] pArray) {
        // pArray holds the interpolated values in the same order getValues wrote them.
        switch (desc) {
            case I_ROTATION:
                target.setRotation(pArray[0]);
                break;
            case I_ZOOM:
                target.zoom = pArray[0];
                break;
            case I_POSX:
                target.position.x = pArray[0];
                break;
            case I_POS2:
                target.position.x = pArray[0];
                target.position.y = pArray[1];
                break;
            default:
                assert(false);
                break;
        }
    }
}
