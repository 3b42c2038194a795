package com.bririvik.devilwar;

public class ActivityHolder {
	ActivityHolder(GameActivity activity) {
		this.activity = activity;
	}
	private GameActivity activity;
}
