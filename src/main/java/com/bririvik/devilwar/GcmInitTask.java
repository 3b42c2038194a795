/*
 * Registers for push messages off the UI thread by passing the "devil" tag, the version code and
 * the store from getPictoSession to GcmRegistrar.initialize.
 */
package com.bririvik.devilwar;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.belnenex.gcm.GcmRegistrar;
import com.belnenex.gcm.RegistrationResult;

class GcmInitTask extends AsyncTask<Context, Integer, Long> {
	final GameActivity activity;
	
	GcmInitTask(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Long doInBackground(Context... contexts) {
        RegistrationResult result = GcmRegistrar.initialize(activity, "devil", activity.getVersionCode(), activity.getPictoSession());

        // A non-SUCCESS result is only logged. The task returns 1L either way, so the return value
        // never shows a failure.
        if (result != RegistrationResult.SUCCESS) {
            Log.w("Diabolique", String.format("GCM Initialization Result : %s", result.toString()));
        }

        return 1L;
	}
}
