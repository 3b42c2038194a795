package com.bririvik.devilwar;

/**
 * Starts the purchase flow on the launcher's activity each time it runs.
 */
class RefreshRunnable implements Runnable {
	final Launcher launcher;
	
	RefreshRunnable(Launcher launcher) {
		this.launcher = launcher;
	}
	
	@Override
	public void run() {
		launcher.activity.startPurchase();
	}
}
