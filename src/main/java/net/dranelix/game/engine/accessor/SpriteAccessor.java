/*
 * Lets the tween engine read and write a libGDX Sprite's position, scale, rotation, alpha and RGB
 * tint. The engine calls getValues once to learn a tween's start values and how many there are,
 * then calls setValues on each step with the interpolated values in the same slot order. The
 * colour types edit the sprite's Color object and pass it back through setColor, which libGDX
 * needs before the sprite's vertices show the change.
 */
package net.dranelix.game.engine.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteAccessor implements TweenAccessor<Sprite> {
    /**
     * Tween type ids: I_POS and I_SCALE use two slots, I_TINT uses three, and the others use one.
     */
    public static final int I_POS = 1;
    public static final int I_SCALE = 2;
    public static final int I_ROTATE = 3;
    public static final int I_ALPHA = 4;
    public static final int I_TINT = 5;

    @Override
    public int getValues(Sprite dest, int desc, float[] pArray) {
        switch (desc) {
            case I_POS:
                pArray[0] = dest.getX();
                pArray[1] = dest.getY();
                return 2;
            case I_SCALE:
                pArray[0] = dest.getScaleX();
                pArray[1] = dest.getScaleY();
                return 2;
            case I_ROTATE:
                pArray[0] = dest.getRotation();
                return 1;
            case I_ALPHA:
                pArray[0] = dest.getColor().a;
                return 1;
            case I_TINT:
                Color color = dest.getColor();
                pArray[0] = color.r;
                pArray[1] = color.g;
                pArray[2] = color.b;
                return 3;
            default:
                assert(false);
                return -1;
        }
    }
    /**
     * 当tween曲线是走圆形或者滑动的话，每帧会自动的获取值，进行插值。
     */
    @Override
    public void setValues(Sprite target, int desc, float[] pArray) {
        switch (desc) {
            case I_POS:
                target.setPosition(pArray[0], pArray[1]);
                break;
            case I_SCALE:
                target.setScale(pArray[0], pArray[1]);
                break;
            case I_ROTATE:
                target.setRotation(pArray[0]);
                break;
            case I_ALPHA:
                Color color = target.getColor();
                // Only alpha changes; red, green and blue are written back as they were.
                color.set(color.r, color.g, color.b, pArray[0]);
                target.setColor(color);
                break;
            case I_TINT:
                // Alpha is left untouched, so this type and I_ALPHA write separate components of
                // the same Color.
                Color tint = target.getColor();
                tint.r = pArray[0];
                tint.g = pArray[1];
                tint.b = pArray[2];
                target.setColor(tint);
                break;
            default:
                assert(false);
                break;
        }
    }
}
