/*
 * Moves a scene2d actor's origin to one of nine named anchor points, worked out from the actor's
 * current width and height in its own local coordinates.
 */
package net.dranelix.game.engine.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorOrigin {

    public enum Alignment {
        CENTER,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        LEFT_CENTER,
        TOP_CENTER,
        BOTTOM_CENTER,
        RIGHT_CENTER
    }

    /**
     * The origin comes from the size at call time, so call this after the actor is sized; a later
     * resize leaves the origin where it was. Example: a 100x40 actor with TOP_CENTER gets origin
     * (50, 40), and with RIGHT_CENTER it gets (100, 20).
     */
    public static void setOrigin(Actor actor, Alignment alignment) {
        switch (alignment) {
            case CENTER:
                actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
                break;
            case TOP_LEFT:
                actor.setOrigin(0, actor.getHeight());
                break;
            case TOP_RIGHT:
                actor.setOrigin(actor.getWidth(), actor.getHeight());
                break;
            case BOTTOM_LEFT:
                actor.setOrigin(0, 0);
                break;
            case BOTTOM_RIGHT:
                actor.setOrigin(actor.getWidth(), 0);
                break;
            case LEFT_CENTER:
                actor.setOrigin(0, actor.getHeight() / 2);
                break;
            case TOP_CENTER:
                actor.setOrigin(actor.getWidth() / 2, actor.getHeight());
                break;
            case BOTTOM_CENTER:
                actor.setOrigin(actor.getWidth() / 2, 0);
                break;
            case RIGHT_CENTER:
                actor.setOrigin(actor.getWidth(), actor.getHeight() / 2);
                break;
            // Writes the current origin back unchanged, so an unmatched alignment has no effect.
            default:
                actor.setOrigin(actor.getOriginX(), actor.getOriginY());
                break;
        }
    }
}
