/*
 * Notice callback passed to NoticeLauncher; confirming the notice triggers no action.
 */
package com.bririvik.devilwar;

import com.belnenex.notice.NoticeCallback;

class DialogDismissCallback implements NoticeCallback {
	final StartupDialogRunnable parent;
	
	DialogDismissCallback(StartupDialogRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onConfirm() {
		// do nothing!
	}
}
