// Stand-in for AndEngine GLES1's IEaseFunction: the share of the way done at a time.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
