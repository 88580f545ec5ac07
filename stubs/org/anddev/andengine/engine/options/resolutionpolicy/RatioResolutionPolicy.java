// Stand-in for AndEngine GLES1's RatioResolutionPolicy: the render view fills its place.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
