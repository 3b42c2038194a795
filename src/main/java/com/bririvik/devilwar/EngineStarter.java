/*
 * Runnable that passes the plugin's engineKey, as read when it runs, to onPaymentNoop.
 */
package com.bririvik.devilwar;

class EngineStarter implements Runnable {
	final AppPlugin plugin;
	EngineStarter(AppPlugin plugin) {
		this.plugin = plugin;
	}
	@Override
	public void run() {
		((GameActivity)plugin.activity).onPaymentNoop(plugin.engineKey);
	}
}
