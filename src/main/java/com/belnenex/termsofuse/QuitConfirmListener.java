/*
 * Negative button of the quit alert. It finishes the terms screen, then callerActivity and
 * dialogActivity, which TermsOfUseLauncher sets to the same activity.
 */
package com.belnenex.termsofuse;

import android.content.DialogInterface;

class QuitConfirmListener implements DialogInterface.OnClickListener {

	final OkButtonListener listener;

	QuitConfirmListener(OkButtonListener okButtonListener) {
		listener = okButtonListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.dialog.finish();
		TermsOfUseDialog.callerActivity.finish();
		TermsOfUseDialog.dialogActivity.finish();
	}
}
