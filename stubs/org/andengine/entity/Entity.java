/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

/** Position, visibility, alpha, scale, parent and children; update handlers run on each update. */
public class Entity {
	private float mX, mY;
	private boolean mVisible = true;
	private float mAlpha = 1, mScale = 1;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }
	public float getAlpha() { return mAlpha; }
	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }
	public void setScale(float pScale) { mScale = pScale; }
	public boolean hasParent() { return mParent != null; }
	public int getChildCount() { return mChildren.size(); }
	public Entity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }

	/** Position in the scene: children sit relative to their parent. */
	public float getSceneX() { return mParent == null ? mX : mParent.getSceneX() + mX; }
	public float getSceneY() { return mParent == null ? mY : mParent.getSceneY() + mY; }

	public void attachChild(Entity pEntity) {
		if (pEntity.hasParent())
			throw new IllegalStateException("pEntity already has a parent!");
		mChildren.add(pEntity);
		pEntity.mParent = this;
		pEntity.onAttached();
	}

	public boolean detachSelf() {
		if (mParent == null)
			return false;
		mParent.mChildren.remove(this);
		mParent = null;
		return true;
	}

	public void onAttached() {
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { return mUpdateHandlers.remove(pUpdateHandler); }

	/** Runs on copies, so a handler may unregister itself or change the children while it runs. */
	public void onUpdate(float pSecondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers))
			handler.onUpdate(pSecondsElapsed);
		for (Entity child : new ArrayList<Entity>(mChildren))
			child.onUpdate(pSecondsElapsed);
	}
}
