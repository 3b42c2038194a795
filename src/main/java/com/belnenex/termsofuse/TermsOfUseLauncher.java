/*
 * Entry point for the terms flow. If no SMS_PERMISSION preference is saved, it stores the
 * activity, game id, app type and callback in TermsOfUseDialog's static fields and starts that
 * activity. Otherwise it calls the callback at once with the saved value.
 */
package com.belnenex.termsofuse;

import android.app.Activity;
import android.content.Intent;

import com.belnenex.PermissionType;
import com.belnenex.PictoUtils;

public class TermsOfUseLauncher {

	public static void show(Activity activity, String gameId, int appType, ResultCallback resultCallback) {
		String smsPermission = PictoUtils.getPref(activity, PermissionType.SMS_PERMISSION);

		if (smsPermission == null) {
			Intent intent = new Intent(activity, TermsOfUseDialog.class);

			// Must be set before startActivity, because TermsOfUseDialog, its listeners and
			// SaveResultThread read these fields.
			TermsOfUseDialog.dialogActivity = activity;
			TermsOfUseDialog.callerActivity = activity;
			TermsOfUseDialog.appType = appType;
			TermsOfUseDialog.gameId = gameId;
			TermsOfUseDialog.resultListener = resultCallback;

			activity.startActivity(intent);
		}
		else {
			resultCallback.onResult(smsPermission);
		}
	}
}
