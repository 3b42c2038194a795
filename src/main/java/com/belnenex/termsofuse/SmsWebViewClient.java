/*
 * WebView client for the SMS permission page. Returning true marks each tapped link as handled, so
 * the page stays in place.
 */
package com.belnenex.termsofuse;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SmsWebViewClient extends WebViewClient {

	final TermsOfUseDialog dialog;

	SmsWebViewClient(TermsOfUseDialog termsOfUseDialog) {
		dialog = termsOfUseDialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Block navigation to any link
		return true;
	}

}
