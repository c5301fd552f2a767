/*
 * Names the effects that a scene change can request. TransitionFactory turns a type into a
 * transition object, and the engine starts with an idle FadeBG.
 */
package net.dranelix.game.engine;

public interface TransitionEffects {

    public static enum TransitionType {
        SplitRows, SplitCols, ZoomOut, FlipHorizontal, FlipVertical, ZoomIn, Rotate,
        RotateWithZoomIn,Fade,FadeBG, FadeWhite, SlideInLeft, SlideInRight, SlideInBottom, SlideInTop,MoveInLeft,MoveInRight,MoveInTop,MoveInBottom
    }
}
