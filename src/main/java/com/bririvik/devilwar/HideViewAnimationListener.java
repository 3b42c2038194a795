/*
 * Hides a view once its animation ends, then runs an optional follow-up action.
 */
package com.bririvik.devilwar;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {
	final GameActivity activity;
	private final View view;
	private final Runnable onEnd;
	
	HideViewAnimationListener(GameActivity activity, View view, Runnable onEnd) {
		this.activity = activity;
		this.view = view;
		this.onEnd = onEnd;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The view is set GONE before onEnd runs, so the callback already sees it removed from
		// layout.
		view.setVisibility(View.GONE);
		// A null onEnd means nothing more happens after hiding.
		if (onEnd != null) {
			onEnd.run();
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		// do nothing!
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		// do nothing!
	}
}
