/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
	private final Typeface mTypeface;

	public Font(Typeface pTypeface) {
		mTypeface = pTypeface;
	}

	/** Nothing is drawn here, so there is nothing to load. */
	public void load() { }
}
