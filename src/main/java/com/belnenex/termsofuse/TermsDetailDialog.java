/*
 * Themed dialog that shows a title, an HTML page and an OK button that dismisses it. The
 * constructor resolves the layout and view ids by name, inflates the layout and sets the title. It
 * then loads the given HTML into the WebView against baseUrl, so relative links and resources
 * resolve from that address. DetailWebViewClient keeps tapped links from navigating away.
 */
package com.belnenex.termsofuse;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public class TermsDetailDialog extends Dialog {

	private WebView webView;
	private View okButton;
	private TextView titleText;

	public TermsDetailDialog(Context context, int theme, String title, String baseUrl, String html) {
		super(context, theme);

		// These names must exist as resources in the app's package; getIdentifier returns 0 for a
		// missing name.
		int dialogLayout = context.getResources().getIdentifier("picto_termsofuse_detail_dialog", "layout",
				context.getPackageName());
		int webId = context.getResources().getIdentifier("picto_termsofuse_detail_web", "id", context.getPackageName());
		int okBtnId = context.getResources().getIdentifier("picto_termsofuse_detail_ok_btn", "id",
				context.getPackageName());
		int titleId = context.getResources().getIdentifier("picto_termsofuse_detail_title", "id",
				context.getPackageName());

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(dialogLayout, null);
		this.addContentView(dialogView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		// A transparent window background lets only the inflated layout's own background show.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		titleText = (TextView) dialogView.findViewById(titleId);
		titleText.setText(title);
		okButton = dialogView.findViewById(okBtnId);
		okButton.setOnClickListener(new DetailDismissListener(this));
		webView = (WebView) dialogView.findViewById(webId);
		webView.setWebViewClient(new DetailWebViewClient(this));
		configureWebView(webView);
		// The content is declared as UTF-8 text/html; the null last argument sets no history URL.
		webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);

		setContentView(dialogView);
	}

	/**
	 * Uses the default cache mode and hides the zoom controls and both scroll bars. Unlike the
	 * terms screen's version, it does not set a background color.
	 */
	private void configureWebView(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setBuiltInZoomControls(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
	}
}
