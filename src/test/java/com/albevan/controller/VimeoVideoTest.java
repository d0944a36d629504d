package com.albevan.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.albevan.activity.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Online playback (J14): the stream a player config gives, by the high quality setting. */
@RunWith(RobolectricTestRunner.class)
public class VimeoVideoTest {

	static String config(String... qualities) {
		StringBuilder files = new StringBuilder();
		for (String quality : qualities)
			files.append(files.length() > 0 ? "," : "").append("{\"quality\":\"").append(quality)
					.append("\",\"url\":\"http://h/").append(quality).append(".mp4\"}");
		return "{\"video\":{\"duration\":60,\"title\":\"t\"},\"request\":{\"files\":{\"progressive\":[" + files + "]}}}";
	}

	@After
	public void tearDown() {
		BaseActivity.highQuality = false;
	}

	@Test
	public void picksTheBestAllowedQuality() {
		BaseActivity.highQuality = false;
		assertEquals("http://h/360p.mp4", new VimeoVideo(config("270p", "1080p", "720p", "360p")).getStreamUrl());
		assertEquals("http://h/270p.mp4", new VimeoVideo(config("720p", "270p")).getStreamUrl());
		BaseActivity.highQuality = true;
		assertEquals("http://h/720p.mp4", new VimeoVideo(config("270p", "1080p", "720p", "360p")).getStreamUrl());
		assertThrows(IndexOutOfBoundsException.class, () -> new VimeoVideo(config("1080p")).getStreamUrl());
		assertThrows(IndexOutOfBoundsException.class, () -> new VimeoVideo("{}").getStreamUrl());
	}
}
