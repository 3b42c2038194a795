/*
 * Handles the decline button of the push-notification prompt by storing the "GCM" preference as
 * false and cancelling the dialog.
 */
package com.bririvik.devilwar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class DeclineGcmClickListener implements DialogInterface.OnClickListener {
	final GameActivity activity;
	
	DeclineGcmClickListener(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences preferences = activity.getApplicationContext().getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Storing false still creates the key, so the contains("GCM") checks in ShowTermsRunnable
		// and TermsAcceptedListener stop showing dialog 1003.
		editor.putBoolean("GCM", false).commit();
		dialog.cancel();
	}
}
