/*
 * Positive button of the quit-confirmation alert. It ticks the terms screen's agreement checkbox
 * and closes only the alert, so the user can press OK again.
 */
package com.belnenex.termsofuse;

import android.content.DialogInterface;

class AgreeConfirmListener implements DialogInterface.OnClickListener {

	final OkButtonListener listener;

	AgreeConfirmListener(OkButtonListener okButtonListener) {
		listener = okButtonListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.dialog.agreementCheckBox.setChecked(true);
		dialog.dismiss();
	}

}
