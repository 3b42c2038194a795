/*
 * Checked exception holding only a message, for a malformed URL.
 */
package com.renvovia.error;

/**
 * Malformed URL.
 */
public class MalformedUrlException extends Exception {
	
	public MalformedUrlException(String msg) {
		super(msg);
	}
}
