/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.audio.sound;

import android.util.Log;

/** Keeps its state; nothing is played. */
public class Sound {
	private final String mAssetPath;
	private boolean mLooping;

	Sound(String pAssetPath) { mAssetPath = pAssetPath; }

	public void setLooping(boolean pLooping) { mLooping = pLooping; }
	public void play() { Log.d("Sound", "play " + mAssetPath + (mLooping ? " looping" : "")); }
	public void pause() { Log.d("Sound", "pause " + mAssetPath); }
}
