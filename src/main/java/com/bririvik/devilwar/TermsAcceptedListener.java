/*
 * Records that the terms screen returned and, if push consent has not been asked yet, shows dialog
 * 1003.
 */
package com.bririvik.devilwar;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnenex.termsofuse.ResultCallback;

class TermsAcceptedListener implements ResultCallback {
	final ShowTermsRunnable runnable;
	
	TermsAcceptedListener(ShowTermsRunnable runnable) {
		this.runnable = runnable;
	}
	
	@Override
	public void onResult(String value) {
		SharedPreferences preferences = runnable.scheduler.activity.getApplicationContext().getSharedPreferences("Diabolique", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// The returned value is not read; "EAK" becomes true for any result.
		editor.putBoolean("EAK", true).commit();
		
		// The key is absent until AcceptGcmClickListener or DeclineGcmClickListener writes it, so
		// the prompt repeats only until one answer is stored.
		if (!preferences.contains("GCM")) {
			runnable.scheduler.activity.showDialog(1003);
		}
	}
}
