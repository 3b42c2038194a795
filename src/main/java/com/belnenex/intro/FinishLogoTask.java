/*
 * Runnable posted 3000 ms after the logo window first gains focus. It sends MSG_FINISH through the
 * activity's static handler, then finishes the logo activity.
 */
package com.belnenex.intro;

import android.os.Message;

class FinishLogoTask implements Runnable {
	final PictoIntroLogoActivity activity;

	FinishLogoTask(PictoIntroLogoActivity pictoIntroLogoActivity) {
		activity = pictoIntroLogoActivity;
	}

	@Override
	public void run() {
		Message msg = PictoIntroLogoActivity.handler.obtainMessage(IntroMessages.MSG_FINISH, null);
		PictoIntroLogoActivity.handler.sendMessage(msg);
		activity.finish();
	}
}
