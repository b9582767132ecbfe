/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/** Opens the music asset; a missing one fails with an IOException. */
public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) { sAssetBasePath = pAssetBasePath; }

	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		return new Music();
	}
}
