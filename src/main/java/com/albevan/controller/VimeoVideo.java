/*
 * Parses a Vimeo player config JSON into a duration, a title and a list of progressive stream
 * links. Only the qualities allowed by the global BaseActivity.highQuality flag are kept, and the
 * list is sorted with the highest quality first. Parsing happens once in the constructor; a
 * JSONException stops it and keeps whatever was read up to that point. getStreamUrl then returns
 * the first link.
 */
package com.albevan.controller;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.albevan.activity.BaseActivity;

public class VimeoVideo {
	private long duration;
	private String title;

	private ArrayList streams = new ArrayList();

	protected VimeoVideo(String configJson) {
		parseConfig(configJson);
	}

	private void parseConfig(String json) {

		JSONObject configObj;

		try {
			configObj = new JSONObject(json);
			JSONObject video = configObj.getJSONObject("video");
			duration = video.getLong("duration");
			title = video.getString("title");
			JSONObject request = configObj.getJSONObject("request");

			JSONObject streamObj = request.getJSONObject("files");

			JSONArray progressive = streamObj.getJSONArray("progressive");

			// Interate through streaming info array
			for (int i = 0; i < progressive.length(); i++) {
				// Pull out video URL and quality and store in list
				VideoLinks link = new VideoLinks();
				JSONObject obj = progressive.getJSONObject(i);
				String url = obj.getString("url" );
				String quality = obj.getString("quality");

				// With high quality on, 720p, 360p and 270p are kept; otherwise only 360p and
				// 270p, and every other quality is dropped.
				if(BaseActivity.highQuality){
					if ("720p".equals(quality) || "360p".equals(quality) || "270p".equals(quality)) {
						link.url = url;
						link.quality = quality;
						streams.add(link);
					}
				}else {
					if ("360p".equals(quality) || "270p".equals(quality)) {
						link.url = url;
						link.quality = quality;
						streams.add(link);
					}
				}

			}

			// Sort list in descending order of quality (HD first)

			Collections.sort(streams, new StreamQualityComparator(VimeoVideo.this));
			Log.i("|||", streams.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires at least one kept stream; with an empty list, as after a failed parse or when no
	 * allowed quality is offered, get(0) throws.
	 */
	public String getStreamUrl() {
		//Get the first/best quality video	
		VideoLinks link = (VideoLinks) streams.get(0);
		Log.i("getStream()", ""+link.quality);
		return link.url;
	}

}
