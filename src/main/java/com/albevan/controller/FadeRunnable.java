/*
 * Runnable that starts the given animator only if the controller's sound section is still visible
 * when it runs, so a hidden section is not animated again.
 */
package com.albevan.controller;

import android.animation.ObjectAnimator;
import android.view.View;

class FadeRunnable implements Runnable {

	final VideoControllerView controls;

	final ObjectAnimator animator;

	FadeRunnable(VideoControllerView controls, ObjectAnimator animator) {
		this.controls = controls;
		this.animator = animator;
	}

	@Override
	public void run() {
		if (controls.soundSection.getVisibility() == View.VISIBLE) {
			animator.start();
		}

	}
}
