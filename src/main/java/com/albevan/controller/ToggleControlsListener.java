/*
 * Click listener that toggles the controller's sound section. A hidden section is shown and a hide
 * is scheduled 5 seconds later; a visible one has its animation cleared and is hidden at once.
 */
package com.albevan.controller;

import android.view.View;

class ToggleControlsListener implements View.OnClickListener {

	final VideoControllerView controls;

	final Runnable hideRunnable;

	ToggleControlsListener(VideoControllerView controls, Runnable hideRunnable) {
		this.controls = controls;
		this.hideRunnable = hideRunnable;
	}

	@Override
	public void onClick(View v) {
		if (controls.soundSection.getVisibility() == View.GONE) {
			controls.soundSection.setVisibility(View.VISIBLE);
			// An earlier pending hide is dropped, so the new one sets the deadline.
			controls.uiHandler.removeCallbacks(hideRunnable);
			controls.uiHandler.postDelayed(hideRunnable, 5000);
		} else {
			controls.soundSection.clearAnimation();
			controls.soundSection.setVisibility(View.GONE);
		}

	}
}
