package com.bririvik.devilwar;

/**
 * Starts the product registration on the scheduler's activity each time it runs.
 */
class RefreshRunnable implements Runnable {
	final SplashScheduler scheduler;
	
	RefreshRunnable(SplashScheduler scheduler) {
		this.scheduler = scheduler;
	}
	
	@Override
	public void run() {
		scheduler.activity.startRegistration();
	}
}
