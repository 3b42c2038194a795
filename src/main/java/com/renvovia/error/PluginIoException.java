/*
 * Checked exception with a single message-only constructor and no other state.
 */
package com.renvovia.error;

public class PluginIoException extends Exception {

	public PluginIoException(String msg) {
		super(msg);
	}
}
