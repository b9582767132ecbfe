/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.audio.music;

public class MusicManager {
}
