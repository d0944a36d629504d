/*
 * Drives the player volume from the volume seek bar. Each progress change is applied live, and the
 * value is saved and the sound toggle synced to it only when the drag ends.
 */
package com.albevan.controller;

import android.widget.SeekBar;

import com.albevan.app.MyApp;

class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
	final VideoControllerView controls;

	ProgressChangeListener(VideoControllerView controls) {
		this.controls = controls;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// There is no null check, so mediaPlayer must be set before the bar's progress changes.
		controls.mediaPlayer.setVolume(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int playerVolume = seekBar.getProgress();
		MyApp.getInstance().setPlayerVolume(playerVolume);
		// A final volume of 0 unchecks the toggle, which mutes; anything above 0 checks it.
		if (playerVolume == 0)
			controls.soundToggle.setChecked(false);
		else
			controls.soundToggle.setChecked(true);
	}

}
