/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/** Updates the scene about 60 times a second on the main looper and hands it the view's touches. */
public class Engine implements View.OnTouchListener {
	private static final long FRAME_MILLIS = 16;
	private final EngineOptions mEngineOptions;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			if (mScene != null)
				mScene.onUpdate((now - mLastTick) / 1000f);
			mLastTick = now;
			if (mRunning)
				mHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() { return mEngineOptions; }
	public Scene getScene() { return mScene; }
	public void setScene(Scene pScene) { mScene = pScene; }

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, FRAME_MILLIS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	/** The view's pixels are mapped onto the camera. */
	@Override
	public boolean onTouch(View pView, MotionEvent pEvent) {
		if (mScene == null || pView.getWidth() == 0 || pView.getHeight() == 0)
			return false;
		Camera camera = mEngineOptions.getCamera();
		float x = camera.getXMin() + pEvent.getX() * camera.getWidth() / pView.getWidth();
		float y = camera.getYMin() + pEvent.getY() * camera.getHeight() / pView.getHeight();
		mScene.onSceneTouchEvent(TouchEvent.obtain(x, y, pEvent.getActionMasked()));
		return true;
	}
}
