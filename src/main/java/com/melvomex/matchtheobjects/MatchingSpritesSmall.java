package com.melvomex.matchtheobjects;

import android.view.MotionEvent;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A piece of the queue. While touched it follows the finger; on release the scene judges the drop
 * and puts the queue back in its slots.
 */
public class MatchingSpritesSmall extends Sprite {

	public int mType;
	private final MainScene scene;

	public MatchingSpritesSmall(float pX, float pY, TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int type, MainScene scene) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		mType = type;
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
			scene.checkCollision(this);
			scene.moveX(this);
		} else {
			setPosition(pSceneTouchEvent.getX() - getWidth() / 2, pSceneTouchEvent.getY() - getHeight() / 2);
		}
		return true;
	}
}
