/*
 * Opens a TermsDetailDialog in the PictoTermsOfUseDetailDialog style, with the terms title and
 * HTML, based at the terms URL. The HTML is whatever LoadTermsThread has stored by the time of the
 * click.
 */
package com.belnenex.termsofuse;

import android.view.View;

class TermsDetailClickListener implements View.OnClickListener {

	final TermsOfUseDialog dialog;

	TermsDetailClickListener(TermsOfUseDialog termsOfUseDialog) {
		dialog = termsOfUseDialog;
	}

	@Override
	public void onClick(View v) {
		new TermsDetailDialog(v.getContext(), dialog.getResources().getIdentifier("PictoTermsOfUseDetailDialog",
				"style", dialog.getPackageName()), dialog.termsTitle, TermsOfUseDialog.termsUrl, dialog.termsHtml)
				.show();
	}
}
