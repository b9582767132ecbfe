package com.melvomex.matchtheobjects;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A target. A piece matches it when their types are equal.
 */
public class MatchingSprites extends Sprite {

	public int mType;

	public MatchingSprites(float pX, float pY, TextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int type) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		mType = type;
	}
}
