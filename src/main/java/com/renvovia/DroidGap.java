package com.renvovia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.renvovia.plugin.Plugin;
import com.renvovia.plugin.PluginManager;

/**
 * Activity that shows the page in appView, inside the vertical root layout, and joins the page to
 * the plugins through the PluginManager. It is the host activity that plugins report back through;
 * sendJavascript delivers results to the page.
 */
public class DroidGap extends Activity {

	public LinearLayout root;
	public WebView appView;
	protected PluginManager pluginManager;
	private Plugin activityResultPlugin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * The first call makes the web view and shows root; the content view is set here, not in
	 * onCreate, so that subclasses can still request window features after super.onCreate.
	 */
	public void loadUrl(String url) {
		if (appView == null) {
			appView = new WebView(this);
			appView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 1.0f));
			appView.getSettings().setJavaScriptEnabled(true);
			pluginManager = new PluginManager(appView, this);
			appView.addJavascriptInterface(pluginManager, "PluginManager");
			appView.setWebViewClient(new PluginWebViewClient(pluginManager));
			root.addView(appView);
			setContentView(root);
		}
		appView.loadUrl(url);
	}

	public void sendJavascript(String statement) {
		runOnUiThread(new JavascriptRunner(appView, statement));
	}

	public void onMessage(String id, Object data) {
		pluginManager.onMessage(id, data);
	}

	public void startPluginActivityForResult(Plugin plugin, Intent intent, int requestCode) {
		activityResultPlugin = plugin;
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (activityResultPlugin != null) {
			activityResultPlugin.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (pluginManager != null) {
			pluginManager.onPause(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pluginManager != null) {
			pluginManager.onResume(true);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (pluginManager != null) {
			pluginManager.onNewIntent(intent);
		}
	}

	@Override
	public void onDestroy() {
		if (pluginManager != null) {
			pluginManager.onDestroy();
		}
		super.onDestroy();
	}
}
