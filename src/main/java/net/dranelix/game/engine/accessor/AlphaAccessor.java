package net.dranelix.game.engine.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import net.dranelix.game.engine.color.FadeOverlay;

/**
 * Tweens only the alpha of a FadeOverlay, using one slot.
 */
public class AlphaAccessor implements TweenAccessor<FadeOverlay> {
    public static final int I_ALPHA = 1;

    @Override
    public int getValues(FadeOverlay dest, int desc, float[] pArray) {
        switch (desc) {
            case I_ALPHA:
                pArray[0] = dest.getAlpha();
                return 1;
            // There is no assert here. An unknown id returns -1 and setValues ignores it, even
            // with assertions enabled.
            default:
                return -1;
        }
    }
    /**
     * 当tween曲线是走圆形或者滑动的话，每帧会自动的获取值，进行插值。
     */
    @Override
    public void setValues(FadeOverlay target, int desc, float[] pArray) {
        switch (desc) {
            case I_ALPHA:
                target.setAlpha(pArray[0]);
                break;
            default:
                break;
        }
    }
}
