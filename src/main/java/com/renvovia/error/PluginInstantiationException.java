/*
 * Checked exception that passes its message string straight to Exception.
 */
package com.renvovia.error;

public class PluginInstantiationException extends Exception {

	public PluginInstantiationException(String msg) {
		super(msg);
	}
}
