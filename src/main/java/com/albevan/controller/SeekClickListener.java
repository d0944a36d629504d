package com.albevan.controller;

import android.view.View;

class SeekClickListener implements View.OnClickListener {
	final VideoControllerView controls;

	SeekClickListener(VideoControllerView controls) {
		this.controls = controls;
	}

	@Override
	public void onClick(View v) {
		// The player's fastForward() decides the target. This listener only triggers it and restarts the
		// hide timer.
		controls.doSeek();
		controls.show(3000);
	}
}
