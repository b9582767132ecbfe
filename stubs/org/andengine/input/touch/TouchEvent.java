/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.input.touch;

import android.view.MotionEvent;

/** A touch in scene (camera) coordinates; the actions are MotionEvent's. */
public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
	private final float mX, mY;
	private final int mAction;

	private TouchEvent(float pX, float pY, int pAction) {
		mX = pX;
		mY = pY;
		mAction = pAction;
	}

	public static TouchEvent obtain(float pX, float pY, int pAction) {
		return new TouchEvent(pX, pY, pAction);
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public int getAction() { return mAction; }
}
