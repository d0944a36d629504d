/*
 * Loads a Vimeo player config over HTTP and reports it through a PlayerCallback. loadVideoFromUrl
 * checks the URL and extracts its numeric id. loadVideo builds the config URL from the id and the
 * player host, and fetchUrl performs the GET with a Referer header. The work runs on the calling
 * thread and blocks on the network; a parsed VimeoVideo goes to onLoaded, and failures go to
 * onError.
 */
package com.albevan.controller;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

public class VimeoUtils {
	/**
	 * Returns the body as UTF-8, or null on a 204 or any exception. The request carries the
	 * given referrer.
	 */
	public static String fetchUrl(String requestUrl, String referrer) {
		String response = null;
		DefaultHttpClient defaulthttpclient = new DefaultHttpClient();
		try {

		HttpRequestBase	httpRequest = new HttpGet(requestUrl);

		httpRequest.addHeader("Content-Type", "application/json");
		httpRequest.addHeader("Referer", referrer);

			HttpResponse httpResponse = defaulthttpclient.execute(httpRequest);

			int responseCode = httpResponse.getStatusLine().getStatusCode();

			// A 204 leaves the response null; any other status, including an error status, returns
			// its body.
			if (responseCode != HttpStatus.SC_NO_CONTENT) {

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				httpResponse.getEntity().writeTo(out);

				response = out.toString("UTF-8");
				out.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the client's connection, also when reading the answer failed.
			defaulthttpclient.getConnectionManager().shutdown();
		}

		return response;
	}

	protected static String fetchConfig(String videoId, String referrer) {
		// The id goes between "/video/" and "/config" after the player host, which the
		// "vimeo.player" system property can override.
		String configUrl = String.format("%s/video/%s/config", System.getProperty("vimeo.player", "https://player.vimeo.com"), videoId);

		if (referrer == null) {
			// Without a referrer, the video's own page on vimeo.com is sent as the Referer.
			referrer = String.format("https://vimeo.com/%s", videoId);
		}

		return fetchUrl(configUrl, referrer);
	}

	public static void loadVideo(String videoId, String referrer, PlayerCallback callback) {
		if (videoId.length() == 0) {
			callback.onError(new IllegalArgumentException("Video identifier cannot be empty"));
			return;
		}

		try {
			String configJson = fetchConfig(videoId, referrer);
			// A null or empty body, which fetchUrl returns on a 204 or on failure, is reported as
			// onError with a null cause, so callbacks must accept null.
			if (!TextUtils.isEmpty(configJson)) {
				callback.onLoaded(new VimeoVideo(configJson));
			} else {
				callback.onError(null);
			}

		} catch (Exception caught) {
			// This also catches exceptions thrown by the callback's onLoaded, in which case
			// onError follows onLoaded.
			callback.onError(caught);
			caught.printStackTrace();
		}
	}

	public static void loadVideoFromUrl(String videoUrl, String referrer, PlayerCallback callback) {
		if (videoUrl.length() == 0) {
			callback.onError(new IllegalArgumentException("Video URL cannot be empty"));
			return;
		}

		VimeoUrl vimeoUrl = new VimeoUrl(videoUrl);
		// Only the last path segment is checked for digits; the host is not checked.
		if (!vimeoUrl.isValidUrl()) {
			callback.onError(new IllegalArgumentException("Vimeo URL is not valid"));
			return;
		}

		loadVideo(vimeoUrl.getVideoId(), referrer, callback);
	}
}
