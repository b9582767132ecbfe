/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.engine.options;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
