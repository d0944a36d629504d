/*
 * Touch listener that keeps the sound section visible while a finger is down, cancelling any
 * pending hide, and schedules the hide runnable 5 seconds after release. It returns false, so the
 * touch is not consumed and the view's own handling still runs.
 */
package com.albevan.controller;

import android.view.MotionEvent;
import android.view.View;

class TouchControlsListener implements View.OnTouchListener {

	final Runnable hideRunnable;

	final VideoControllerView controls;

	TouchControlsListener(VideoControllerView controls, Runnable hideRunnable) {
		this.controls = controls;
		this.hideRunnable = hideRunnable;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {

			controls.uiHandler.postDelayed(hideRunnable, 5000);
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			controls.soundSection.clearAnimation();
			controls.soundSection.setVisibility(View.VISIBLE);
			controls.uiHandler.removeCallbacks(hideRunnable);
		}
		return false;
	}
}
