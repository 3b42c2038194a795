/*
 * Opens dialog id 1000, which onCreateDialog builds as the exit confirmation.
 */
package com.bririvik.devilwar;

class ShowExitDialog implements Runnable {

	final MusicAndBarSetup setup;
	
	ShowExitDialog(MusicAndBarSetup aSetup) {
		this.setup = aSetup;
	}
	
	@Override
	public void run() {
		setup.scheduler.activity.showDialog(1000);
	}
}
