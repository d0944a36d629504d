/*
 * Checks how VimeoVideo picks a progressive stream from a player config, and how VimeoUtils
 * requests that config. config() builds JSON with one progressive file per quality label, each URL
 * ending in that label plus ".mp4". serve() starts a loopback HttpServer that answers every path
 * with a fixed body and records the Referer in a static field. The loading test reads that field
 * right after each call.
 */
package com.albevan.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.albevan.activity.BaseActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Online playback (J14): the stream a player config gives, by the high quality setting, and how it is asked for. */
@RunWith(RobolectricTestRunner.class)
public class VimeoVideoTest {

	/**
	 * Volatile because the server's handler thread writes it and the test thread reads it.
	 */
	static volatile String referer;

	/** A loopback server giving every request the same JSON body; it keeps the last Referer it got. */
	public static HttpServer serve(String body) throws IOException {
		// Port 0 lets the system choose a free port; the test reads it back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			referer = exchange.getRequestHeaders().getFirst("Referer");
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The content length is the UTF-8 byte count, which can differ from the string length.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}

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
		// Expected picks: with highQuality off, 360p wins even when listed last, and 270p wins
		// when only 720p is above it. With highQuality on, 720p wins and 1080p is never chosen. A
		// config holding only 1080p, or no files, leaves nothing allowed and throws
		// IndexOutOfBoundsException.
		assertEquals("http://h/360p.mp4", new VimeoVideo(config("270p", "1080p", "720p", "360p")).getStreamUrl());
		assertEquals("http://h/270p.mp4", new VimeoVideo(config("720p", "270p")).getStreamUrl());
		BaseActivity.highQuality = true;
		assertEquals("http://h/720p.mp4", new VimeoVideo(config("270p", "1080p", "720p", "360p")).getStreamUrl());
		assertThrows(IndexOutOfBoundsException.class, () -> new VimeoVideo(config("1080p")).getStreamUrl());
		assertThrows(IndexOutOfBoundsException.class, () -> new VimeoVideo("{}").getStreamUrl());
	}

	@Test
	public void theConfigIsAskedWithTheVideosPageOrTheGivenReferrer() throws Exception {
		HttpServer server = serve(config("360p"));
		// Setting vimeo.player points the config requests at the loopback server.
		System.setProperty("vimeo.player", "http://127.0.0.1:" + server.getAddress().getPort());
		List<String> streams = new ArrayList<>();
		PlayerCallback callback = new PlayerCallback() {
			public void onLoaded(VimeoVideo video) {
				streams.add(video.getStreamUrl());
			}

			public void onError(Throwable error) {
				streams.add("error");
			}
		};
		VimeoUtils.loadVideoFromUrl("https://vimeo.com/1004", null, callback);
		// With a null referrer the video's page URL is sent as Referer, and a given referrer
		// replaces it. The checks straight after each call rely on the load having finished by the
		// time the call returns.
		assertEquals("https://vimeo.com/1004", referer);
		VimeoUtils.loadVideo("1004", "https://example.org/watch", callback);
		assertEquals("https://example.org/watch", referer);
		server.stop(0);
		assertEquals(List.of("http://h/360p.mp4", "http://h/360p.mp4"), streams);
	}
}
