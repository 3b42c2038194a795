package com.renvovia.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * Host activity that plugins report back through; sendJavascript delivers results to the page.
 */
public abstract class DroidGap2 extends Activity {

	public abstract void sendJavascript(String statement);
	
	public abstract void onMessage(String id, Object data);
	
	public abstract void startPluginActivityForResult(Plugin plugin, Intent intent, int requestCode);
}
