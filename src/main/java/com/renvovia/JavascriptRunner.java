package com.renvovia;

import android.webkit.WebView;

/**
 * Runs one JavaScript statement in the page; posted to the UI thread.
 */
class JavascriptRunner implements Runnable {

	private final WebView appView;
	private final String statement;

	JavascriptRunner(WebView appView, String statement) {
		this.appView = appView;
		this.statement = statement;
	}

	@Override
	public void run() {
		appView.loadUrl("javascript:" + statement);
	}
}
