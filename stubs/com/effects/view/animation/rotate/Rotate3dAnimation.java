package com.effects.view.animation.rotate;

import android.view.animation.Animation;

// SKELETON: to be written (game issue)
public class Rotate3dAnimation extends Animation {
	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) { }
}
