/*
 * Hands out one lazily built transition scene per type, kept in static fields so every later
 * request for that type reuses the same object and whatever state it still holds. getTransition
 * switches on the type, constructs the scene only while its field is null, then returns the field.
 */
package net.dranelix.game.engine.transition;

import net.dranelix.game.engine.AbstractScene;
import net.dranelix.game.engine.TransitionEffects.TransitionType;

/**
 * Creates and caches the scene transitions.
 */
public class TransitionFactory {
	
	/**
	 * Built by the RotateWithZoomIn case as a SpinTransition; like every field here it stays null
	 * until its case first runs.
	 */
	static AbstractScene rotateWithZoomIn;
	static AbstractScene flipHorizontal;
	static AbstractScene flipVertical;
	static AbstractScene zoomIn;
	static AbstractScene rotate;
	static AbstractScene zoomOut;
	static AbstractScene fadeToBlack;
	static AbstractScene fadeBackground;
	/**
	 * The slide fields pair with differently named classes: SlideInLeft builds
	 * SlideRightTransition, SlideInRight builds SlideLeftTransition, SlideInTop builds
	 * SlideUpTransition and SlideInBottom builds SlideDownTransition.
	 */
	static AbstractScene slideInLeft;
	static AbstractScene slideInRight;
	static AbstractScene slideInTop;
	static AbstractScene slideInBottom;
	static AbstractScene moveInLeft;
	static AbstractScene moveInRight;
	static AbstractScene moveInTop;
	static AbstractScene moveInBottom;
	static AbstractScene fadeToWhite;
	
	/**
	 * Returns the scene transition for the given type, creating it on first use.
	 * Types without a transition of their own fall back to the fade transition.
	 * @param transitionType The scene transition to fetch.
	 * @return The scene transition for the given type.
	 */
	public static AbstractScene getTransition(TransitionType transitionType) {
		// Switching on a null transitionType throws a NullPointerException before any case is
		// reached.
		switch(transitionType) {
		case ZoomOut:
			if(zoomOut == null) {
				zoomOut = new ZoomOutTransition();
			}
			return zoomOut;
		case FlipHorizontal:
			if(flipHorizontal == null) {
				flipHorizontal = new FlipHorizontal();
			}
			return flipHorizontal;
		case FlipVertical:
			if(flipVertical == null) {
				flipVertical = new FlipVertical();
			}
			return flipVertical;
		case ZoomIn:
			if(zoomIn == null) {
				zoomIn = new ZoomInTransition();
			}
			return zoomIn;
		case Rotate:
			if (rotate == null) {
				rotate = new Rotate();
			}
			return rotate;
		case RotateWithZoomIn:
			if(rotateWithZoomIn == null) {
				rotateWithZoomIn = new SpinTransition();
			}
			return rotateWithZoomIn;
		// Fade and the default branch both fill and return fadeToBlack, so they hand back one
		// shared FadeToBlack instance.
		case Fade:
			if (fadeToBlack == null) {
				fadeToBlack = new FadeToBlack();
			}
			return fadeToBlack;
		case FadeBG:
			if (fadeBackground == null) {
				fadeBackground = new FadeBackground();
			}
			return fadeBackground;
		case FadeWhite:
			if(fadeToWhite == null) {
				fadeToWhite = new FadeToWhite();
			}
			return fadeToWhite;
		case SlideInLeft:
			if (slideInLeft == null) {
				slideInLeft = new SlideRightTransition();
			}
			return slideInLeft;
		case SlideInRight:
			if (slideInRight == null) {
				slideInRight = new SlideLeftTransition();
			}
			return slideInRight;
		case SlideInTop:
			if (slideInTop == null) {
				slideInTop = new SlideUpTransition();
			}
			return slideInTop;
		case SlideInBottom:
			if (slideInBottom == null) {
				slideInBottom = new SlideDownTransition();
			}
			return slideInBottom;
		case MoveInLeft:
			if (moveInLeft == null) {
				moveInLeft = new MoveInLeft();
			}
			return moveInLeft;
		case MoveInRight:
			if (moveInRight == null) {
				moveInRight = new MoveInRight();
			}
			return moveInRight;
		case MoveInTop:
			if (moveInTop == null) {
				moveInTop = new MoveInTop();
			}
			return moveInTop;
		case MoveInBottom:
			if (moveInBottom == null) {
				moveInBottom = new MoveInBottom();
			}
			return moveInBottom;
		// Any type without its own case lands here, for example a newly added enum constant, and
		// gets the same FadeToBlack object as Fade.
		default:
			if (fadeToBlack == null) {
				fadeToBlack = new FadeToBlack();
			}
			return fadeToBlack;
		}
	}
}
