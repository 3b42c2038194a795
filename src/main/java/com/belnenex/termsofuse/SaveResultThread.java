/*
 * Background thread that sends the user's SMS choice to the terms server with the device id, game
 * id and app type. It then stores the choice as the SMS_PERMISSION preference.
 */
package com.belnenex.termsofuse;

import com.belnenex.PermissionType;
import com.belnenex.PictoUtils;

class SaveResultThread extends Thread {
	final OkButtonListener listener;
	private final String smsPermission;

	SaveResultThread(OkButtonListener okButtonListener, String smsPermissionValue) {
		listener = okButtonListener;
		smsPermission = smsPermissionValue;
	}

	@Override
	public void run() {
		// The response is not read; only the request itself matters here.
		PictoUtils.fetchUrl(
				"http://m.publisher.example/link/term/term_result_proc.php?pmid="
						+ PictoUtils.getDeviceId(TermsOfUseDialog.callerActivity) + "&gameid=" + TermsOfUseDialog.gameId
						+ "&app_type=" + Integer.toString(TermsOfUseDialog.appType) + "&sms_permission=" + smsPermission,
				TermsOfUseDialog.charset);
		// Once this value is saved, TermsOfUseLauncher.show skips the screen and passes the saved
		// value straight to the callback.
		PictoUtils.savePref(TermsOfUseDialog.callerActivity,
				PermissionType.SMS_PERMISSION, smsPermission);
	}
}
