/*
 * WebView client for the terms page. Returning true reports each tapped link as handled, so the
 * page is not replaced.
 */
package com.belnenex.termsofuse;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TermsWebViewClient extends WebViewClient {

	final TermsOfUseDialog dialog;

	TermsWebViewClient(TermsOfUseDialog termsOfUseDialog) {
		dialog = termsOfUseDialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Block navigation to any link
		return true;
	}

}
