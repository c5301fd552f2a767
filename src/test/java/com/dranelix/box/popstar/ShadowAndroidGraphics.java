/*
 * Robolectric shadow that replaces only the GL 2.0 check of AndroidGraphics, and only in tests
 * that register this shadow.
 */
package com.dranelix.box.popstar;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no OpenGL ES: AndroidGraphics is told GL ES 2.0 is there, so the activity builds
 * its game view (no surface is made, so the game's create() does not run).
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
