/*
 * Intro activity that shows a logo and version text, then starts the logo animation and closes
 * itself on timers. onCreate resolves the layout and view ids by name at run time, builds the
 * version text, and creates the static Handler that the tasks use. onWindowFocusChanged posts
 * ShowLogoAnimationTask at 500 ms and FinishLogoTask at 3000 ms. The logoShown flag makes this
 * happen once per instance.
 */
package com.belnenex.intro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnenex.PictoUtils;

public class PictoIntroLogoActivity extends Activity {
	/**
	 * Static so that FinishLogoTask can reach it; each onCreate replaces it with a new Handler.
	 */
	static Handler handler = null;

	/**
	 * Package-visible so ShowLogoAnimationTask can show it and start its background animation.
	 */
	ImageView logoImage;
	private TextView versionText;
	private boolean logoShown;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Resources are looked up by name, so the layout and ids must exist under these names in
		// the host app's package.
		int introLogoLayout = getResources().getIdentifier("picto_intro_logo", "layout", getPackageName());
		int versionTextId = getResources().getIdentifier("picto_txt_version", "id", getPackageName());
		int logoImageId = getResources().getIdentifier("picto_logo_imgview", "id", getPackageName());

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View introView = inflater.inflate(introLogoLayout, null);
		addContentView(introView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		logoImage = ((ImageView) introView.findViewById(logoImageId));
		versionText = ((TextView) introView.findViewById(versionTextId));

		Intent intent = getIntent();
		String billingModuleVersion = intent.getStringExtra("BillingModuleVersion");
		// Appends to the text from the layout: existing text T becomes T, a newline, "Common
		// Module v" and PictoUtils.version.
		versionText.setText(versionText.getText() + "\nCommon Module v" + PictoUtils.version);
		// The billing part is added only when the launching intent carries a BillingModuleVersion
		// extra.
		if (billingModuleVersion != null)
			versionText.setText(versionText.getText() + " / Billing Module v" + billingModuleVersion);

		setContentView(introView);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Focus can be gained many times; the flag keeps the two timers from being posted again.
		if (hasFocus && !logoShown) {
			logoShown = true;
			handler.postDelayed(new ShowLogoAnimationTask(this), 500L);
			handler.postDelayed(new FinishLogoTask(this), 3000L);
		}
	}
}
