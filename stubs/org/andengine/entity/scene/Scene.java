/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

/** Hands scene touches to the registered touch areas that contain them. */
public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private boolean mFrontToBack = false;
	private boolean mBindingOnActionDown = false;
	private ITouchArea mBoundArea;

	public Scene() {
		super(0, 0);
	}

	public void registerTouchArea(ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }
	public boolean unregisterTouchArea(ITouchArea pTouchArea) { return mTouchAreas.remove(pTouchArea); }
	public void setOnAreaTouchTraversalFrontToBack() { mFrontToBack = true; }
	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) { mBindingOnActionDown = pEnabled; }

	/**
	 * AndEngine also consults a child scene and the scene touch listener; here only touch areas
	 * are asked.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		int action = pSceneTouchEvent.getAction();
		ITouchArea bound = mBoundArea;
		if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL || action == TouchEvent.ACTION_DOWN)
			mBoundArea = null;
		if (bound != null && action != TouchEvent.ACTION_DOWN)
			return touch(bound, pSceneTouchEvent);
		// the last registered area is the front one
		ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
		if (mFrontToBack)
			Collections.reverse(areas);
		for (ITouchArea area : areas) {
			if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && touch(area, pSceneTouchEvent)) {
				if (mBindingOnActionDown && action == TouchEvent.ACTION_DOWN)
					mBoundArea = area;
				return true;
			}
		}
		return false;
	}

	private static boolean touch(ITouchArea pArea, TouchEvent pEvent) {
		float[] local = pArea.convertSceneToLocalCoordinates(pEvent.getX(), pEvent.getY());
		return pArea.onAreaTouched(pEvent, local[0], local[1]);
	}
}
