/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CustomSprite extends Sprite {
	public CustomSprite(float pX, float pY, TextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}
}
