/*
 * Loads the given HTML into the web view when run; as a Runnable it can be posted to the thread
 * that owns the view.
 */
package com.belnenex.termsofuse;

import android.webkit.WebView;

class LoadPageTask implements Runnable {

	final WebView webView;
	final String html;

	LoadPageTask(WebView pageWebView, String pageHtml) {
		webView = pageWebView;
		html = pageHtml;
	}

	@Override
	public void run() {
		webView.loadDataWithBaseURL(null, html, "text/html", TermsOfUseDialog.charset, null);
	}
}
