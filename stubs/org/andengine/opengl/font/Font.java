/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
	private final Typeface mTypeface;
	private final float mSize;
	private final int mColor;
	private boolean mLoaded;

	public Font(Typeface pTypeface, float pSize, int pColor) {
		mTypeface = pTypeface;
		mSize = pSize;
		mColor = pColor;
	}

	public void load() { mLoaded = true; }
	public boolean isLoaded() { return mLoaded; }
}
