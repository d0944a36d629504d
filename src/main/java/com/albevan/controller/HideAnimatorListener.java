/*
 * Animator listener that sets the controller's sound section to GONE when an animation ends; the
 * start, repeat and cancel callbacks do nothing.
 */
package com.albevan.controller;

import android.animation.Animator;
import android.view.View;

class HideAnimatorListener implements Animator.AnimatorListener {

	final VideoControllerView controls;

	HideAnimatorListener(VideoControllerView controls) {
		this.controls = controls;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		/* ignore */
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		/* ignore */
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		controls.soundSection.setVisibility(View.GONE);

	}

	@Override
	public void onAnimationCancel(Animator animation) {
		/* ignore */

	}

}
