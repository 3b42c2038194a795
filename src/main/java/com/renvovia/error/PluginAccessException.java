/*
 * Checked exception holding only a message; callers must catch or declare it.
 */
package com.renvovia.error;

 public class PluginAccessException extends Exception {
 
 	public PluginAccessException(String msg) {
 		super(msg);
 	}
 }
