package com.belnenex.notice;

import android.app.Activity;

// SKELETON: to be written (publisher module issue)
public class NoticeLauncher {
	public static void show2(Activity activity, NoticeCallback callback, String gameId, String title, String okText) { throw new UnsupportedOperationException(); }
}
