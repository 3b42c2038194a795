/*
 * Portrait activity without a title bar that shows the terms of use and the SMS permission page,
 * each in a WebView, with an agreement checkbox, an approve radio button, an OK button and detail
 * buttons. Launch data comes through public static fields, which TermsOfUseLauncher must set
 * before startActivity. onCreate resolves every layout, view and string by name, configures both
 * WebViews, starts LoadTermsThread to fill them, and wires the listeners. The listener classes
 * read and write the package-visible fields directly. Pressing Back finishes this screen and the
 * launching activities.
 */
package com.belnenex.termsofuse;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;

public class TermsOfUseDialog extends Activity {
	/**
	 * Finished together with callerActivity when the user quits; TermsOfUseLauncher sets both to
	 * the same activity.
	 */
	public static Activity dialogActivity;
	public static Activity callerActivity;
	/**
	 * Receives "1" or "0" from OkButtonListener once the user agrees.
	 */
	public static ResultCallback resultListener;
	/**
	 * SaveResultThread sends gameId and appType to the server as the gameid and app_type
	 * parameters.
	 */
	public static String gameId;
	public static int appType;

	/**
	 * Charset for both page fetches and for the result request.
	 */
	static String charset = "UTF-8";
	/**
	 * Fetched with flag=1 and flag=2, and used as the base URL of the detail dialogs.
	 */
	static String termsUrl = "http://m.publisher.example/link/term/term.php";

	/**
	 * Package-visible so LoadTermsThread and the listeners can reach these views.
	 */
	WebView termsWebView;
	WebView smsWebView;
	CheckBox agreementCheckBox;
	RadioButton smsApproveRadio;
	/**
	 * Read once in onCreate; used for the detail dialog titles and the quit alert.
	 */
	String termsTitle, smsTitle, quitTitle, quitDesc, quitYes, quitNo;
	/**
	 * Set by LoadTermsThread and reused by the detail dialogs; each stays null until its fetch
	 * completes.
	 */
	String termsHtml, smsHtml;
	private View okButton;
	private View detailButton;
	private View smsDetailButton;
	private String logTag = "TermsOfUseDialog";

	/**
	 * Default cache mode, no zoom controls, no scroll bars, and a white background behind the
	 * page.
	 */
	private void configureWebView(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setBuiltInZoomControls(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setBackgroundColor(Color.WHITE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Every id comes from getIdentifier, so a resource name missing from the host app gives 0.
		int termsLayout = getResources().getIdentifier("picto_termsofuse_dialog", "layout", getPackageName());
		int webId = getResources().getIdentifier("picto_termsofuse_web", "id", getPackageName());
		int okBtnId = getResources().getIdentifier("picto_termsofuse_ok_btn", "id", getPackageName());
		int agreement = getResources().getIdentifier("picto_termsofuse_agreement_chk", "id", getPackageName());
		int smsWebId = getResources().getIdentifier("picto_smspermission_web", "id", getPackageName());
		int detailBtnId = getResources().getIdentifier("picto_termsofuse_detail_btn", "id", getPackageName());
		int smsDetailBtnId = getResources().getIdentifier("picto_smspermission_detail_btn", "id", getPackageName());
		int termsTitleId = getResources().getIdentifier("picto_termsofuse_title", "string", getPackageName());
		int smsTitleId = getResources().getIdentifier("picto_smspermission_title", "string", getPackageName());
		int quitId = getResources().getIdentifier("picto_termsofuse_quit", "string", getPackageName());
		int quitDescId = getResources().getIdentifier("picto_termsofuse_quit_desc", "string", getPackageName());
		int quitYesId = getResources().getIdentifier("picto_termsofuse_quit_yes", "string", getPackageName());
		int quitNoId = getResources().getIdentifier("picto_termsofuse_quit_no", "string", getPackageName());
		int smsApprove = getResources().getIdentifier("picto_smspermission_approve", "id", getPackageName());

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(termsLayout, null);
		addContentView(dialogView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		termsTitle = getResources().getString(termsTitleId);
		smsTitle = getResources().getString(smsTitleId);
		quitTitle = getResources().getString(quitId);
		quitDesc = getResources().getString(quitDescId);
		quitYes = getResources().getString(quitYesId);
		quitNo = getResources().getString(quitNoId);
		smsApproveRadio = (RadioButton) dialogView.findViewById(smsApprove);
		termsWebView = (WebView) dialogView.findViewById(webId);
		// Both clients report each tapped link as handled, so the fetched pages stay shown.
		termsWebView.setWebViewClient(new TermsWebViewClient(this));
		smsWebView = (WebView) dialogView.findViewById(smsWebId);
		smsWebView.setWebViewClient(new SmsWebViewClient(this));
		configureWebView(termsWebView);
		configureWebView(smsWebView);

		// Started only after both WebViews are assigned, because the thread reads termsWebView and
		// smsWebView.
		new LoadTermsThread(this).start();

		agreementCheckBox = (CheckBox) dialogView.findViewById(agreement);
		okButton = dialogView.findViewById(okBtnId);
		okButton.setOnClickListener(new OkButtonListener(this));

		detailButton = dialogView.findViewById(detailBtnId);
		detailButton.setOnClickListener(new TermsDetailClickListener(this));

		smsDetailButton = dialogView.findViewById(smsDetailBtnId);
		smsDetailButton.setOnClickListener(new SmsDetailClickListener(this));

		setContentView(dialogView);
	}

	/**
	 * The first Back press (repeat count 0) finishes this screen and the caller, as choosing quit
	 * does; repeats while the key is held do nothing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		Log.d(logTag, "KEY");
		if (keyCode == KeyEvent.KEYCODE_BACK && msg.getRepeatCount() == 0) {
			finish();
			callerActivity.finish();
			dialogActivity.finish();
		}

		// Returning false leaves the key event unconsumed.
		return false;
	}
}
