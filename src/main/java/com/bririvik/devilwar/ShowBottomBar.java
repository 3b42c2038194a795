/*
 * Shows the bottom bar; it is posted to the UI thread through showBottomBar.
 */
package com.bririvik.devilwar;

import android.view.View;

class ShowBottomBar implements Runnable {

	final MusicAndBarSetup setup;
	
	ShowBottomBar(MusicAndBarSetup aSetup) {
		this.setup = aSetup;
	}
	
	@Override
	public void run() {
		setup.scheduler.activity.bottomBar.setVisibility(View.VISIBLE);
	}
}
