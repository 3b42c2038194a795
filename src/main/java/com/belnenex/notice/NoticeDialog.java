/*
 * Builds the notice dialog from resources found by name in the context's package: a title, a web
 * view showing the fetched HTML, and an OK button wired to NoticeConfirmListener.
 */
package com.belnenex.notice;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

class NoticeDialog extends Dialog {

	final NoticeCallback callback;

	NoticeDialog(Context context, String title, String html, String okText, NoticeCallback noticeCallback) {
		super(context);
		callback = noticeCallback;
		// Requested before setContentView, because Android requires window features to be set
		// before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// These are looked up at run time by name, so the app must ship a layout and ids with
		// exactly these names.
		int dialogLayout = context.getResources().getIdentifier("picto_notice_dialog", "layout", context.getPackageName());
		int titleId = context.getResources().getIdentifier("picto_notice_title", "id", context.getPackageName());
		int webId = context.getResources().getIdentifier("picto_notice_web", "id", context.getPackageName());
		int okBtnId = context.getResources().getIdentifier("picto_notice_positiveButton", "id", context.getPackageName());

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// No parent is given, so the layout's root gets no layout params from a container.
		View dialogView = inflater.inflate(dialogLayout, null);

		((TextView) dialogView.findViewById(titleId)).setText(title);
		((WebView) dialogView.findViewById(webId)).loadDataWithBaseURL(null, html, "text/html", NoticeLauncher.charset, null);
		Button okButton = (Button) dialogView.findViewById(okBtnId);
		okButton.setText(okText);
		okButton.setOnClickListener(new NoticeConfirmListener(this));

		setContentView(dialogView);
	}
}
