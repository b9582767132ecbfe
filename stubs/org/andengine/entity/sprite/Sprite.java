/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A texture region's rectangle, as big as the region; nothing is drawn. */
public class Sprite extends Entity implements ITouchArea {
	private final float mWidth, mHeight;

	public Sprite(float pX, float pY, TextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mWidth = pTextureRegion.getWidth();
		mHeight = pTextureRegion.getHeight();
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
	}

	@Override
	public boolean contains(float pX, float pY) {
		float x = getSceneX(), y = getSceneY();
		return pX >= x && pX < x + mWidth && pY >= y && pY < y + mHeight;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		return new float[] { pX - getSceneX(), pY - getSceneY() };
	}

	/** Compares the two rectangles in scene coordinates. */
	public boolean collidesWith(Sprite pOther) {
		float x = getSceneX(), y = getSceneY(), ox = pOther.getSceneX(), oy = pOther.getSceneY();
		return x < ox + pOther.mWidth && ox < x + mWidth && y < oy + pOther.mHeight && oy < y + mHeight;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
