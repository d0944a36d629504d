package com.albevan.controller;

import android.view.View;

/**
 * Rewinds; does nothing until a player is attached.
 */
class PlayButtonListener implements View.OnClickListener {

	final VideoControllerView controls;

	PlayButtonListener(VideoControllerView controls) {
		this.controls = controls;
	}

	@Override
	public void onClick(View v) {
		if (controls.mediaPlayer != null) {
			controls.mediaPlayer.rewind();
		}
	}

}
