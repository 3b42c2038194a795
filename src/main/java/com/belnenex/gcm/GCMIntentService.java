/*
 * Abstract base whose onRegistered callback logs the registration id it receives and passes it,
 * with the context, to GcmRegistrar.registerWithServer. Subclasses pass their sender id up through
 * the constructor.
 */
package com.belnenex.gcm;

import android.content.Context;
import android.util.Log;

import com.c.a.a.a;

public abstract class GCMIntentService extends a {

	protected GCMIntentService(String senderid) {
		super(senderid);
	}

	@Override
	protected void onRegistered(Context context, String registrationid) {
		if (!registrationid.equals("") || registrationid != null) {
			Log.d("GCMService", "onRegistered!! " + registrationid);
			GcmRegistrar.registerWithServer(context, registrationid);
		}
	}

}
