/*
 * Uses the last path segment of a Vimeo URL as the video id, and counts the URL as valid only when
 * that segment is non-empty and made only of digits.
 */
package com.albevan.controller;

import android.text.TextUtils;

class VimeoUrl {
	private String url;

	public VimeoUrl(String url) {
		this.url = url;
	}

	public boolean isValidUrl() {
		String vid = getVideoId();
		return (vid.length() > 0 && TextUtils.isDigitsOnly(vid));
	}

	public String getVideoId() {
		String[] tokens = url.split("/");
		return (tokens.length == 0) ? "" : tokens[tokens.length - 1];
	}
}
