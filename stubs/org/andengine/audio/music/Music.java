/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.audio.music;

/** Keeps whether it plays; nothing is played. */
public class Music {
	private boolean mPlaying;

	public void play() { mPlaying = true; }
	public void pause() { mPlaying = false; }
	public boolean isPlaying() { return mPlaying; }
	/** Nothing is played, so looping changes nothing. */
	public void setLooping(boolean pLooping) { }
}
