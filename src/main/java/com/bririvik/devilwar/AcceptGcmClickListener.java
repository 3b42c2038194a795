/*
 * Handles the accept button of the push-notification prompt. It stores the "GCM" preference as
 * true, starts push registration through the activity, and closes the dialog.
 */
package com.bririvik.devilwar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class AcceptGcmClickListener implements DialogInterface.OnClickListener {
	final GameActivity activity;
	
	AcceptGcmClickListener(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences preferences = activity.getApplicationContext().getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// commit writes synchronously, so the stored choice exists before registerGcm runs on the
		// next line.
		editor.putBoolean("GCM", true).commit();
		activity.registerGcm();
		dialog.dismiss();
	}
}
