/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.opengl.font;

public class FontManager {
}
