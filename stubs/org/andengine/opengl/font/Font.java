/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
	private final Typeface mTypeface;
	private boolean mLoaded;

	public Font(Typeface pTypeface) {
		mTypeface = pTypeface;
	}

	public void load() { mLoaded = true; }
}
