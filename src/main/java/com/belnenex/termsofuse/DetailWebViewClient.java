/*
 * WebView client for the detail dialog. Returning true tells the WebView the link was handled, so
 * tapped links do not replace the shown page.
 */
package com.belnenex.termsofuse;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {

	final TermsDetailDialog dialog;

	DetailWebViewClient(TermsDetailDialog termsDetailDialog) {
		dialog = termsDetailDialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Block navigation to any link
		return true;
	}

}
