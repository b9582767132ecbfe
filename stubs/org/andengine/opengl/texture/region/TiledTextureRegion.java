/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {
	public TiledTextureRegion(float pTileWidth, float pTileHeight) {
		super(pTileWidth, pTileHeight);
	}
}
