/*
 * Holds the -1 request id that ConfirmNotificationsRequest returns when a reply has no REQUEST_ID.
 */
package com.bririvik.devilwar.googleplay;

public class BillingConstants {
	public static long NO_REQUEST_ID = -1L;
}
