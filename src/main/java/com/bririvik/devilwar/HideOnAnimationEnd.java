/*
 * Animation listener that sets its target image to GONE when the animation ends.
 */
package com.bririvik.devilwar;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class HideOnAnimationEnd implements Animation.AnimationListener {

	final HomeLoader loader;
	private final ImageView target;
	
	HideOnAnimationEnd(HomeLoader aLoader, ImageView aTarget) {
		this.loader = aLoader;
		this.target = aTarget;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The fade ends with the view at alpha 0, and hiding it also takes it out of layout.
		target.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationStart(Animation animation) { }
}
