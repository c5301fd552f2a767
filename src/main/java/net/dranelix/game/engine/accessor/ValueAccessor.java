/*
 * Tweens a single float held in a ValueHolder, and acts only on tweens whose type equals the
 * static activeType.
 */
package net.dranelix.game.engine.accessor;

import aurelienribon.tweenengine.TweenAccessor;

public class ValueAccessor implements TweenAccessor<ValueAccessor.ValueHolder> {
    /**
     * Shared by every accessor instance. With the default of 1, a tween of any other type gets -1
     * from getValues, and setValues leaves the value unchanged.
     */
    public static int activeType = 1;

    @Override
    public int getValues(ValueHolder dest, int desc, float[] pArray) {
        if(activeType == desc) {
            pArray[0] = dest.getValue();
            return 1;
        }
        return -1;
    }
    /**
     * 当tween曲线是走圆形或者滑动的话，每帧会自动的获取值，进行插值。
     */
    @Override
    public void setValues(ValueHolder target, int desc, float[] pArray) {
        if(activeType == desc) {
            target.setValue(pArray[0]);
        }
    }

    public static class ValueHolder {
        float value;

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

    }
}
