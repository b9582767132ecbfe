/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;

public class EngineOptions {
	private final Camera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();

	/**
	 * Only the camera is kept; AndEngine also keeps fullscreen, orientation and resolution policy.
	 */
	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() { return mCamera; }
	public AudioOptions getAudioOptions() { return mAudioOptions; }

	public static class AudioOptions {
		private boolean mNeedsSound, mNeedsMusic;

		public boolean needsSound() { return mNeedsSound; }
		public boolean needsMusic() { return mNeedsMusic; }
		public AudioOptions setNeedsSound(boolean pNeedsSound) { mNeedsSound = pNeedsSound; return this; }
		public AudioOptions setNeedsMusic(boolean pNeedsMusic) { mNeedsMusic = pNeedsMusic; return this; }
	}
}
