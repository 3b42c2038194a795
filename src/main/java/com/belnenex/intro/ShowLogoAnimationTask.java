/*
 * Runnable posted 500 ms after first focus. It makes the logo image visible and starts its
 * background, which must be an AnimationDrawable for the cast to succeed.
 */
package com.belnenex.intro;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class ShowLogoAnimationTask implements Runnable {
	final PictoIntroLogoActivity activity;

	ShowLogoAnimationTask(PictoIntroLogoActivity pictoIntroLogoActivity) {
		activity = pictoIntroLogoActivity;
	}

	@Override
	public void run() {
		activity.logoImage.setVisibility(View.VISIBLE);
		((AnimationDrawable) activity.logoImage.getBackground()).start();
	}
}
