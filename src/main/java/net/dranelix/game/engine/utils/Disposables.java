/*
 * Disposes libGDX resources in bulk; disposeIfDisposable keeps only the Disposable objects and
 * hands each to dispose, which skips nulls and carries on past an item whose dispose call fails.
 */
package net.dranelix.game.engine.utils;

import com.badlogic.gdx.utils.Disposable;

/**
 * Disposable若释放时候发生异常，不管该异常，不抛出
 */

public class Disposables {

    public static void dispose(Disposable... disposables) {
        if (disposables == null) {
            return;
        }
        for (Disposable element : disposables) {
            if (element != null) {
                try {
                    element.dispose();
                } catch (Exception ig) {
                }

            }
        }
    }

    /**
     * Arguments that are not Disposable are ignored, so an array of mixed objects can be passed.
     */
    public static void disposeIfDisposable(Object... objs) {
        if (objs == null) {
            return;
        }
        for (Object element : objs) {
            if (element != null) {
                if (element instanceof Disposable) {
                    dispose((Disposable) element);
                }
            }
        }
    }

}
