/*
 * Small scene2d helpers: center points and a bounding circle taken from an actor's bounds,
 * swapping an Image's drawable, and returning pooled objects to libGDX Pools after detaching them
 * from their parent.
 */
package net.dranelix.game.engine.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class ActorUtils {

    /**
     * A null actor yields 0 rather than throwing.
     */
    public static float getCenterX(Actor actor) {
        return actor != null ? (actor.getX() + actor.getWidth() / 2) : 0F;
    }

    public static float getCenterY(Actor actor) {
        return actor != null ? (actor.getY() + actor.getHeight() / 2) : 0F;
    }

    /**
     * The radius is half the width only, so a 60x20 actor at (0, 0) gives center (30, 10) and
     * radius 30, which ignores the height.
     */
    public static Circle getBoundingCircle(Actor actor) {
        Circle circle = new Circle();
        circle.set(getCenterX(actor), getCenterY(actor), actor.getWidth() / 2);
        return circle;
    }

    public static void setRegion(Image image, TextureRegion region) {
        image.setDrawable(new TextureRegionDrawable(region));
    }


    /**
     * The actor is removed from its parent before it goes back to the pool, so it is not still
     * attached when it is handed out again; a poolable that is not an Actor is only freed.
     */
    public static void freeActor(Pool.Poolable actor) {
        if (actor != null) {
            if (actor instanceof Actor) {
                ((Actor) actor).remove();
            }
            Pools.free(actor);
        }
    }

}
