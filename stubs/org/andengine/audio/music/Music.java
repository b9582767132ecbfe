/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.audio.music;

/** Keeps its state; nothing is played. */
public class Music {
	private boolean mPlaying, mLooping;

	public void play() { mPlaying = true; }
	public void pause() { mPlaying = false; }
	public boolean isPlaying() { return mPlaying; }
	public void setLooping(boolean pLooping) { mLooping = pLooping; }
}
