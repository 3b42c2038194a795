/*
 * Background thread that fetches two pages from the terms URL: flag=1 for the terms and flag=2 for
 * SMS permission. It stores each page's HTML on the dialog and posts it to the UI thread in a
 * LoadPageTask. The fetches run one after the other, so the SMS page is requested only after the
 * terms HTML is stored.
 */
package com.belnenex.termsofuse;

import com.belnenex.PictoUtils;

class LoadTermsThread extends Thread {

	final TermsOfUseDialog dialog;

	LoadTermsThread(TermsOfUseDialog termsOfUseDialog) {
		dialog = termsOfUseDialog;
	}

	@Override
	public void run() {
		dialog.termsHtml = PictoUtils.fetchUrl(TermsOfUseDialog.termsUrl + "?flag=1", TermsOfUseDialog.charset);
		dialog.runOnUiThread(new LoadPageTask(dialog.termsWebView, dialog.termsHtml));

		dialog.smsHtml = PictoUtils.fetchUrl(TermsOfUseDialog.termsUrl + "?flag=2", TermsOfUseDialog.charset);
		dialog.runOnUiThread(new LoadPageTask(dialog.smsWebView, dialog.smsHtml));
	}
}
