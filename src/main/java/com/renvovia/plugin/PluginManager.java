package com.renvovia.plugin;

import android.content.Intent;
import android.webkit.WebView;

import com.renvovia.DroidGap;
import com.renvovia.error.PluginAccessException;
import com.renvovia.error.PluginInstantiationException;
import com.renvovia.error.PluginNotFoundException;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads the plugins that the page names, once each, and runs their actions for the page.
 */
public final class PluginManager {

	private final HashMap<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final WebView app;
	private final DroidGap ctx;

	public PluginManager(WebView app, DroidGap ctx) {
		this.app = app;
		this.ctx = ctx;
	}

	/**
	 * The page's entry. A synchronous action runs at once and its result's JSON is returned; any
	 * other runs on its own thread, reports to the page under callbackId, and "" is returned.
	 * A plugin that can't be loaded, or arguments that are not a JSON array, come back to the page
	 * as the error for callbackId.
	 */
	public String exec(String service, String action, String callbackId, String jsonArgs, boolean async) {
		PluginResult result;
		try {
			JSONArray args = new JSONArray(jsonArgs);
			Plugin plugin = getPlugin(service);
			if (async && !plugin.isSynchronous(action)) {
				new Thread(new ActionRunner(this, plugin, action, args, callbackId, ctx)).start();
				return "";
			}
			return plugin.execute(action, args, callbackId).getJSONString();
		} catch (PluginNotFoundException e) {
			result = new PluginResult(PluginResultStatus.CLASS_NOT_FOUND_EXCEPTION, e.getMessage());
		} catch (PluginInstantiationException e) {
			result = new PluginResult(PluginResultStatus.INSTANTIATION_EXCEPTION, e.getMessage());
		} catch (PluginAccessException e) {
			result = new PluginResult(PluginResultStatus.ILLEGAL_ACCESS_EXCEPTION, e.getMessage());
		} catch (JSONException e) {
			result = new PluginResult(PluginResultStatus.JSON_EXCEPTION, e.getMessage());
		}
		ctx.sendJavascript(result.toErrorMessage(callbackId));
		return result.getJSONString();
	}

	synchronized Plugin getPlugin(String className) throws PluginNotFoundException, PluginInstantiationException, PluginAccessException {
		Plugin plugin = plugins.get(className);
		if (plugin == null) {
			try {
				plugin = (Plugin) Class.forName(className).newInstance();
			} catch (ClassNotFoundException e) {
				throw new PluginNotFoundException(className);
			} catch (InstantiationException e) {
				throw new PluginInstantiationException(className);
			} catch (IllegalAccessException e) {
				throw new PluginAccessException(className);
			}
			plugin.setActivity(ctx);
			plugin.setWebView(app);
			plugins.put(className, plugin);
		}
		return plugin;
	}

	public synchronized boolean shouldAllowRequest(String url) {
		for (Plugin plugin : plugins.values()) {
			if (plugin.shouldAllowRequest(url)) {
				return true;
			}
		}
		return false;
	}

	public synchronized void onMessage(String id, Object data) {
		for (Plugin plugin : plugins.values()) {
			plugin.onMessage(id, data);
		}
	}

	public synchronized void onPause(boolean multitasking) {
		for (Plugin plugin : plugins.values()) {
			plugin.onPause(multitasking);
		}
	}

	public synchronized void onResume(boolean multitasking) {
		for (Plugin plugin : plugins.values()) {
			plugin.onResume(multitasking);
		}
	}

	public synchronized void onNewIntent(Intent intent) {
		for (Plugin plugin : plugins.values()) {
			plugin.onNewIntent(intent);
		}
	}

	public synchronized void onDestroy() {
		for (Plugin plugin : plugins.values()) {
			plugin.destroy();
		}
	}
}
