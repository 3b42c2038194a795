/*
 * Receives a registration's outcome on the UI thread, from RegistrationResultTask.
 */
package com.belnenex.registration;

public interface RegistrationListener {
	public void onSessionId(int id);

	public void onEntry(String name, int index, int price, String currency);

	public void onFinished();

	public void onError(String message);
}
