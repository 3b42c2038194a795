/*
 * Forwards a purchase request that arrives as a message to the activity's evaluateJs.
 */
package com.bririvik.devilwar;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class PurchaseMessageHandler extends Handler {
	final MusicAndBarSetup setup;
	
	PurchaseMessageHandler(MusicAndBarSetup setup) {
		this.setup = setup;
	}
	
	@Override
	public void handleMessage(Message message) {
		// message.obj must be a list of at least three strings in the order signature, purchase,
		// item id; anything else throws here.
		ArrayList<String> input = (ArrayList<String>)message.obj;
		String signature = input.get(0);
		String purchase = input.get(1);
		String itemId = input.get(2);
		setup.scheduler.activity.evaluateJs(signature, purchase, itemId);
	}
}
