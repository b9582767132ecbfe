/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Runs the game's three callbacks and shows a plain view whose touches go to the scene. */
public abstract class SimpleBaseGameActivity extends Activity {
	private Engine mEngine;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final FontManager mFontManager = new FontManager();
	private final TextureManager mTextureManager = new TextureManager();
	private SoundManager mSoundManager;
	private MusicManager mMusicManager;

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Unlike AndEngine, fullscreen and orientation from the options are not applied to the
		// window.
		mEngine = new Engine(onCreateEngineOptions());
		EngineOptions.AudioOptions audio = mEngine.getEngineOptions().getAudioOptions();
		if (audio.needsSound())
			mSoundManager = new SoundManager();
		if (audio.needsMusic())
			mMusicManager = new MusicManager();
		// Resources and scene are made here on the main thread, in onCreate; AndEngine makes them
		// later, once its GL surface is created.
		onCreateResources();
		mEngine.setScene(onCreateScene());
		View view = new View(this);
		view.setOnTouchListener(mEngine);
		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mEngine.start();
	}

	@Override
	protected void onPause() {
		mEngine.stop();
		super.onPause();
	}

	public Engine getEngine() { return mEngine; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
	public FontManager getFontManager() { return mFontManager; }
	public TextureManager getTextureManager() { return mTextureManager; }

	public SoundManager getSoundManager() {
		if (mSoundManager == null)
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		return mSoundManager;
	}

	public MusicManager getMusicManager() {
		if (mMusicManager == null)
			throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
		return mMusicManager;
	}
}
