/*
 * Click handler for the detail dialog's OK button; it dismisses that dialog.
 */
package com.belnenex.termsofuse;

import android.view.View;

class DetailDismissListener implements View.OnClickListener {

	final TermsDetailDialog dialog;

	DetailDismissListener(TermsDetailDialog termsDetailDialog) {
		dialog = termsDetailDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
