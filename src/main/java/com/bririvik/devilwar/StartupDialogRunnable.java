package com.bririvik.devilwar;

import com.belnenex.notice.NoticeCallback;
import com.belnenex.notice.NoticeLauncher;

class StartupDialogRunnable implements Runnable {
	final GameActivity activity;
	
	StartupDialogRunnable(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		String urlString = activity.getHomeUrl();
		String title = activity.getString(StringIds.app_name);
		String textOk = activity.getString(StringIds.ok);
		NoticeCallback callback = new DialogDismissCallback(this);
		NoticeLauncher.show(activity, callback, urlString, title, textOk);
		// exitAllowed is set as soon as show returns. Confirming the notice does nothing, so it
		// never gates exit.
		activity.exitAllowed = true;
	}
}
