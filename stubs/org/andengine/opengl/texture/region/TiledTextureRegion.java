/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion {
	private final float mTileWidth, mTileHeight;
	private final int mTileCount;

	public TiledTextureRegion(float pTileWidth, float pTileHeight, int pTileCount) {
		mTileWidth = pTileWidth;
		mTileHeight = pTileHeight;
		mTileCount = pTileCount;
	}
}
