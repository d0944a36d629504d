/*
 * Click listener that asks the controller's attached player to play the next item; clicks before a
 * player is attached are ignored.
 */
package com.albevan.controller;

import android.view.View;

class NextButtonListener implements View.OnClickListener {

	final VideoControllerView controls;

	NextButtonListener(VideoControllerView controls) {
		this.controls = controls;
	}

	@Override
	public void onClick(View v) {
		if (controls.mediaPlayer != null) {
			controls.mediaPlayer.playNext();
		}
	}

}
