/*
 * Chains two animations on one view. The view is made visible when the first animation starts, and
 * the stored follow-up animation is started on it when the first one ends.
 */
package com.bririvik.devilwar;

import android.view.View;
import android.view.animation.Animation;

class AnimationChainListener implements Animation.AnimationListener {
	final GameActivity activity;
	private final View view;
	private final Animation animation;
	
	AnimationChainListener(GameActivity activity, View view, Animation animation) {
		this.activity = activity;
		this.view = view;
		this.animation = animation;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Uses the field, not the parameter, so the follow-up animation runs instead of the
		// finished one restarting.
		view.startAnimation(this.animation);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		// do nothing!
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}
}
