/*
 * Opens GameActivity.sharedText through an ACTION_VIEW intent when a message asks for it.
 */
package com.bririvik.devilwar;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

class UrlOpenHandler extends Handler {
	final ShowTermsRunnable runnable;
	
	UrlOpenHandler(ShowTermsRunnable runnable) {
		this.runnable = runnable;
	}
	
	@Override
	public void handleMessage(Message message) {
		// Only messages with arg1 == 1 open GameActivity.sharedText; all other messages are
		// ignored.
		if (message.arg1 == 1) {
			// sharedText is read when the message is handled, not when the handler is built, so it
			// must hold a parseable URI by then.
			runnable.scheduler.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(GameActivity.sharedText)));
		}
	}
}
