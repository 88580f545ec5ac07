// Stand-in for AndEngine GLES1's IUpdateHandler: called once a frame with the frame's seconds.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
