/*
 * Receives the SMS permission choice as a string, either from the terms screen or from the saved
 * preference.
 */
package com.belnenex.termsofuse;

public interface ResultCallback {
	public void onResult(String smsAllow);
}
