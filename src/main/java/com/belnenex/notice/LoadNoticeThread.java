/*
 * Fetches a game's notice page off the UI thread and, when there is one, has ShowNoticeTask show
 * it in a NoticeDialog on the UI thread.
 */
package com.belnenex.notice;

import android.app.Activity;

import com.belnenex.PictoUtils;

class LoadNoticeThread extends Thread {

	final Activity activity;
	final NoticeCallback callback;
	final String gameId, title, okText;
	String noticeHtml;

	LoadNoticeThread(Activity activity, NoticeCallback callback, String gameId, String title, String okText) {
		this.activity = activity;
		this.callback = callback;
		this.gameId = gameId;
		this.title = title;
		this.okText = okText;
	}

	@Override
	public void run() {
		noticeHtml = PictoUtils.fetchUrl(NoticeLauncher.noticeUrl + "?gameid=" + gameId, NoticeLauncher.charset);
		// A null or empty page shows no dialog, so the callback is never called.
		if (noticeHtml != null && noticeHtml.length() > 0) {
			activity.runOnUiThread(new ShowNoticeTask(this));
		}
	}
}
