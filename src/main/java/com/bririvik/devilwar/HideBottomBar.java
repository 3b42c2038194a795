/*
 * Hides the bottom bar; it is posted to the UI thread through hideBottomBar.
 */
package com.bririvik.devilwar;

import android.view.View;

class HideBottomBar implements Runnable {

	final MusicAndBarSetup setup;
	
	HideBottomBar(MusicAndBarSetup aSetup) {
		this.setup = aSetup;
	}
	
	@Override
	public void run() {
		setup.scheduler.activity.bottomBar.setVisibility(View.GONE);
	}
}
