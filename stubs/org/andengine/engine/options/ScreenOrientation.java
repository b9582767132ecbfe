/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED, PORTRAIT_FIXED
}
