/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/** A region is as big as its asset image, which must exist and fit in the atlas. */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) { sAssetBasePath = pAssetBasePath; }

	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, AssetManager pAssetManager, String pAssetPath,
			int pTextureX, int pTextureY) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream in = pAssetManager.open(sAssetBasePath + pAssetPath)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading Bitmap asset: " + sAssetBasePath + pAssetPath, e);
		}
		// AndEngine also rejects a negative position here.
		if (pTextureX + bounds.outWidth > pAtlas.getWidth() || pTextureY + bounds.outHeight > pAtlas.getHeight())
			throw new IllegalArgumentException("Supplied " + pAssetPath + " must not exceed bounds of Texture.");
		// Only the size is read; AndEngine also adds the image to the atlas at the given position.
		return new TextureRegion(bounds.outWidth, bounds.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, AssetManager pAssetManager, String pAssetPath,
			int pTextureX, int pTextureY, int pTileColumns, int pTileRows) {
		TextureRegion region = createFromAsset(pAtlas, pAssetManager, pAssetPath, pTextureX, pTextureY);
		return new TiledTextureRegion(region.getWidth() / pTileColumns, region.getHeight() / pTileRows);
	}
}
