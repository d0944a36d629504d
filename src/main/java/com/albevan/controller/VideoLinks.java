/*
 * A plain holder whose package-visible fields are set and read directly, with no accessors.
 */
package com.albevan.controller;

/**
 * One progressive stream of a video: its address and its quality label, e.g. "360p".
 */
class VideoLinks {
	String url;
	String quality;
}
