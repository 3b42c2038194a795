/*
 * Handles the notice's OK button: it dismisses the dialog first, then calls the callback the
 * dialog was built with.
 */
package com.belnenex.notice;

import android.view.View;

class NoticeConfirmListener implements View.OnClickListener {

	final NoticeDialog dialog;

	NoticeConfirmListener(NoticeDialog noticeDialog) {
		dialog = noticeDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.callback.onConfirm();
	}
}
