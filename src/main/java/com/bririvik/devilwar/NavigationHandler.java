/*
 * Handler that turns a page name from sendMessageToJs into a tab id and checks that tab; unknown
 * names uncheck every tab.
 */
package com.bririvik.devilwar;

import android.os.Handler;
import android.os.Message;

class NavigationHandler extends Handler {

	final MusicAndBarSetup setup;
	
	NavigationHandler(MusicAndBarSetup aSetup) {
		this.setup = aSetup;
	}

	@Override
	public void handleMessage(Message message) {
		setup.scheduler.activity.selectTab(setup.scheduler.activity.pageIdFor((String) message.obj));
	}
}
