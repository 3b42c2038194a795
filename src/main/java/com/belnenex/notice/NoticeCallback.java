/*
 * Called once the user confirms a shown notice, after the dialog has been dismissed.
 */
package com.belnenex.notice;

public interface NoticeCallback {
	public void onConfirm();
}
