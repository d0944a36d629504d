/*
 * Receives the outcome of loading a video: the loaded video on success, or the thrown error on
 * failure.
 */
package com.albevan.controller;

public interface PlayerCallback {
	void onLoaded(VimeoVideo video);
	void onError(Throwable error);
}
