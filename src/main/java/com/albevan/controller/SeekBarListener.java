package com.albevan.controller;

import android.widget.SeekBar;

/**
 * Drives seeking from the seek bar and pauses the periodic progress refresh while the user drags.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final VideoControllerView controls;

	SeekBarListener(VideoControllerView controls) {
		this.controls = controls;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
		if (controls.mediaPlayer == null) {
			return;
		}

		// Only user drags seek, so progress set by updateProgress() does not seek back into the
		// player.
		if (!fromuser) {
			// We're not interested in programmatically generated changes to
			// the progress bar's position.
			return;
		}

		long duration = controls.mediaPlayer.getDuration();
		// Progress is taken as per-mille of the duration, in long to avoid int overflow: 200000 ms
		// at 250 gives 50000 ms.
		long newposition = (duration * progress) / 1000L;
		controls.mediaPlayer.seekTo((int) newposition);
		if (null != controls.currentTimeText)
			controls.currentTimeText.setText(controls.formatTime((int) newposition));

	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		// A long timeout keeps the controls up for the whole drag.
		controls.show(3600000);

		controls.isDragging = true;

		// Stop the queued progress updates (message 2) while the user drags.
		controls.uiHandler.removeMessages(2);

	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		// Cleared before updateProgress() so the refresh loop in PlayerHandler may reschedule
		// itself.
		controls.isDragging = false;
		controls.updateProgress();
		controls.updatePausePlay();
		controls.show(3000);

		// Ensure that progress is properly updated in the future.
		controls.uiHandler.sendEmptyMessage(2);
	}

}
