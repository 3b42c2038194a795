/*
 * The second splash step: it starts the looping-free background track and builds the hidden bottom
 * bar, then installs the tasks and handlers that GameActivity's public methods check before use.
 */
package com.bririvik.devilwar;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class MusicAndBarSetup implements Runnable {

	final SplashScheduler scheduler;
	
	MusicAndBarSetup(SplashScheduler aScheduler) {
		this.scheduler = aScheduler;
	}

	@Override
	public void run() {
		// The activity is the completion listener, so the player is released once the track ends.
		scheduler.activity.bgmPlayer = MediaPlayer.create(scheduler.activity, StyleIds.main_theme);
		scheduler.activity.bgmPlayer.setOnCompletionListener(scheduler.activity);
		scheduler.activity.bgmPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		scheduler.activity.bgmPlayer.setVolume(0.5f, 0.5f);
		scheduler.activity.bgmPlayer.start();
		LayoutInflater inflater = (LayoutInflater) scheduler.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		scheduler.activity.bottomBar = (ViewGroup) inflater.inflate(LayoutIds.bottom, null);
		scheduler.activity.bottomBar.setVisibility(View.GONE);
		int count = scheduler.activity.bottomBar.getChildCount();
		// Each direct child of the bar sends its clicks to GameActivity.onClick, which maps the
		// child's id to a page.
		for (int i=0; i < count; ++i) {
			scheduler.activity.bottomBar.getChildAt(i).setOnClickListener(scheduler.activity);
		}
		scheduler.activity.showBarTask = new ShowBottomBar(this);
		scheduler.activity.hideBarTask = new HideBottomBar(this);
		scheduler.activity.showDialogTask = new ShowExitDialog(this);
		// The handlers are created at the same time as the bar, so selectTab always finds a bar
		// when it is called through them.
		scheduler.activity.jsHandler = new NavigationHandler(this);
		scheduler.activity.paymentHandler = new PurchaseMessageHandler(this);
	}
}
