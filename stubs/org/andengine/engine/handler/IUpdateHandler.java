/* Stand-in for the AndEngine game engine (not rebuilt here): only what the project calls. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
