/*
 * Checked exception holding only a message, for a plugin not found.
 */
package com.renvovia.error;

/**
 * Plugin not found.
 */
public class PluginNotFoundException extends Exception {

	public PluginNotFoundException(String msg) {
		super(msg);
	}
}
