/*
 * Handler for the controller's timed work: message 1 hides the controls, and message 2 refreshes
 * progress and reschedules itself. The controller is held weakly, so queued messages don't keep it
 * alive, and messages are dropped once it is gone or has no player.
 */
package com.albevan.controller;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PlayerHandler extends Handler {
	private final WeakReference controllerRef;

	PlayerHandler(VideoControllerView controller) {
		this.controllerRef = new WeakReference(controller);
	}

	@Override
	public void handleMessage(Message msg) {
		VideoControllerView controller = (VideoControllerView) controllerRef.get();
		if (controller == null || controller.mediaPlayer == null) {
			return;
		}

		int pos;
		switch (msg.what) {
		case 1: // hide the controls
			controller.hide();
			break;
		case 2: // refresh the progress, then again at the next full second
			pos = controller.updateProgress();
			if (!controller.isDragging && controller.isShowing && controller.mediaPlayer.isPlaying()) {
				msg = obtainMessage(2);
				// The delay lands the next refresh on the next whole second of position: at 2350
				// ms it waits 650 ms.
				sendMessageDelayed(msg, 1000 - (pos % 1000));
			}
			break;

		default:
			break;
		}
	}

}
