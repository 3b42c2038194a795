/*
 * Outcome returned by GcmRegistrar.initialize: SUCCESS when an id already exists, PENDING_REGISTER
 * when registration was started.
 */
package com.belnenex.gcm;

public enum RegistrationResult {
	SUCCESS, PENDING_REGISTER, FAIL;
}
