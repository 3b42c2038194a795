/*
 * Entry point for notices: each show call starts a new LoadNoticeThread, so the dialog appears
 * later, if it appears at all.
 */
package com.belnenex.notice;

import android.app.Activity;

public class NoticeLauncher {

	static String charset = "UTF-8";
	static String noticeUrl = "http://m.publisher.example/link/notice/notice.php";

	public static void show(Activity activity, NoticeCallback callback, String gameId, String title, String okText) {
		new LoadNoticeThread(activity, callback, gameId, title, okText).start();
	}
}
