/*
 * Switches between muted and sounded states when the sound toggle changes, setting the player
 * volume and swapping the icon on both the toggle and the sound button.
 */
package com.albevan.controller;

import android.widget.CompoundButton;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.app.MyApp;

class SoundCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final VideoControllerView controls;

	SoundCheckedListener(VideoControllerView controls) {
		this.controls = controls;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Unmuting restores the last saved volume (100 if none is saved), which is written
			// only when a seek bar drag ends.
			int playerVolume = MyApp.getInstance().getPlayerVolume();
			controls.mediaPlayer.setVolume(playerVolume);
			controls.soundToggle.setButtonDrawable(R.drawable.ic_sound_blue);
			controls.soundButton.setImageResource(R.drawable.ic_sound_blue);
		} else {
			// Muting sets the player to 0 but leaves the saved volume alone, so the next unmute
			// returns to it.
			controls.mediaPlayer.setVolume(0);
			controls.soundButton
					.setImageResource(R.drawable.ic_sound_off_blue);
			controls.soundToggle
					.setButtonDrawable(R.drawable.ic_sound_off_blue);
		}

	}

}
