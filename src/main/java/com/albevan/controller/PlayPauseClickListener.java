/*
 * Toggles between play and pause, then restarts the controller's auto-hide timer at 3000
 * milliseconds.
 */
package com.albevan.controller;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
	final VideoControllerView controls;

	PlayPauseClickListener(VideoControllerView controls) {
		this.controls = controls;
	}

	@Override
	public void onClick(View v) {
		controls.doPauseResume();
		controls.show(3000);
	}
}
