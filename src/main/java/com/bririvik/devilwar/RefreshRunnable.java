package com.bririvik.devilwar;

/**
 * Starts the product registration on the launcher's activity each time it runs.
 */
class RefreshRunnable implements Runnable {
	final SplashScheduler launcher;
	
	RefreshRunnable(SplashScheduler launcher) {
		this.launcher = launcher;
	}
	
	@Override
	public void run() {
		launcher.activity.startRegistration();
	}
}
