/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

/** Opens the font asset; a missing one fails as Typeface.createFromAsset does. */
public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) { sAssetBasePath = pAssetBasePath; }

	public static Font createFromAsset(FontManager pFontManager, TextureManager pTextureManager, int pTextureWidth, int pTextureHeight,
			AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias, int pColor) {
		return new Font(Typeface.createFromAsset(pAssetManager, sAssetBasePath + pAssetPath));
	}
}
