/*
 * Runs on the UI thread and builds and shows the NoticeDialog from the fields held by the finished
 * LoadNoticeThread.
 */
package com.belnenex.notice;

class ShowNoticeTask implements Runnable {

	final LoadNoticeThread thread;

	ShowNoticeTask(LoadNoticeThread loadNoticeThread) {
		thread = loadNoticeThread;
	}

	@Override
	public void run() {
		new NoticeDialog(thread.activity, thread.title, thread.noticeHtml, thread.okText, thread.callback).show();
	}
}
