package com.albevan.controller;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.albevan.app.SortOrder;

/*
 * Requests video, channel, category and comment lists from the Vimeo API.
 * */
public class VimeoApi {

	private String accessToken;

	private String tokenType;

	/**
	 * The token type defaults to "bearer".
	 */
	public VimeoApi(final String accessToken) {
		
		this(accessToken, "bearer");
		
	}

	/*
	 * Constructor that takes an access token and its token type.
	 */
	public VimeoApi(final String accessToken, final String tokenType) {

		this.accessToken = accessToken;
		this.tokenType = tokenType;
	}


	/**
	 * Performs an HTTP request against the Vimeo API. Paths not starting with
	 * "http" are resolved against the API host. For PUT and DELETE the response
	 * headers are returned as a JSON object.
	 * 
	 * @param path
	 *            the resource URI.
	 * @param method
	 *            the HTTP request method.
	 * @param params
	 *            form parameters; each key and value is a String.
	 * @return the parsed JSON body and the status code.
	 */
	private VimeoResponse request(String path, String method, Map params, File file) throws IOException,
			JSONException {

		HttpRequestBase httpRequest = null;
		HttpResponse httpResponse = null;

		String response = null;
		int responseCode = 0;

		DefaultHttpClient defaulthttpclient = new DefaultHttpClient();

		// Relative paths such as "/categories" get the API host prepended; full URLs are used as
		// given.
		if (!path.startsWith("http")) {
			path = new StringBuffer().append(System.getProperty("vimeo.api", "https://api.vimeo.com")).append(path).toString();
		}

		if (method.equals("GET")) {
			httpRequest = new HttpGet(path);
		} else if (method.equals("POST")) {
			httpRequest = new HttpPost(path);
		} else if (method.equals("PUT")) {
			httpRequest = new HttpPut(path);
		} else if (method.equals("DELETE")) {
			httpRequest = new HttpDelete(path);
		}

		httpRequest.addHeader("Accept", "application/vnd.vimeo.*+json; version=3.2");
		// Sent as "<tokenType> <accessToken>", e.g. "bearer abc".
		httpRequest.addHeader("Authorization", new StringBuffer(tokenType).append(" ").append(accessToken).toString());

		UrlEncodedFormEntity entity = null;

		// Every key and value must be a String, or the casts below throw ClassCastException.
		if (params != null) {

			List<BasicNameValuePair> bparams = new ArrayList<BasicNameValuePair>();

			for (Object key : params.keySet()) {
				bparams.add(new BasicNameValuePair((String) key, (String) params.get(key)));
			}
			entity = new UrlEncodedFormEntity(bparams);
		}

		// Form parameters are attached only to POST and PUT; GET and DELETE ignore them.
		if (entity != null) {

			if (httpRequest instanceof HttpPost) {
				((HttpPost) httpRequest).setEntity(entity);
			} else if (httpRequest instanceof HttpPut) {
				((HttpPut) httpRequest).setEntity(entity);
			}

		}

		httpResponse = defaulthttpclient.execute(httpRequest);

		responseCode = httpResponse.getStatusLine().getStatusCode();

		// PUT and DELETE answers are reduced to their headers, one JSON field per header name.
		if (method.equals("PUT") || method.equals("DELETE")) {
			JSONObject json = new JSONObject();
			for (Header header : httpResponse.getAllHeaders()) {
				json.put(header.getName(), header.getValue());
			}
			response = json.toString();

		} else if (responseCode != HttpStatus.SC_NO_CONTENT) {

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			httpResponse.getEntity().writeTo(out);

			response = out.toString("UTF-8");
			out.close();
		}
		// The client is made per request, so its connection is closed once the answer is read.
		defaulthttpclient.getConnectionManager().shutdown();

		JSONObject json = null;

		// A null or non-JSON body yields an empty object, never null; callers must check the
		// status code.
		try {
			json = new JSONObject(response);

		} catch (Exception e) {
			json = new JSONObject();
		}

		return new VimeoResponse(json, responseCode);
	}
	/**
	 * @return Json response with the list of categories
	 * @throws IOException
	 * @throws JSONException
	 */
	public VimeoResponse getCategories() throws IOException, JSONException {

		Log.i("getCategories", "");

		return request("/categories", "GET", null, null);

	}

	public VimeoResponse getUserVideos(final int page,final String user) throws IOException, JSONException {

		Log.i("getUserVideos", ""+page);

		// The user value is inserted unencoded, so it must be a path segment such as a user URI
		// without its leading slash.
		return request("/"+user+"/videos?page=" + page + "&per_page=25&sort=date&filter=content_rating&filter_content_rating=safe,unrated", "GET", null, null);

	}

	/**
	 * @param context
	 *            used to read the sort order
	 * @param searchQuery
	 *            the videos list request will retrive videos matching this term
	 * @param page
	 *            the result page
	 * @return Json response with the search result list
	 * @throws IOException 
	 * @throws JSONException 
	 */
	public VimeoResponse searchVideos(Context context, final String searchQuery,final int page) throws IOException, JSONException {

		// searchQuery is inserted as is; callers must URL-encode it first.
		return request("/videos?query=" + searchQuery + "&page=" + page + "&per_page=25&sort="+SortOrder.getSortOrderVimeo(context)+"&filter=content_rating&filter_content_rating=safe,unrated",
				"GET", null, null);
	}

	public VimeoResponse getRelatedVideos(final int page,final String video) throws IOException, JSONException {

		Log.i("getRelatedVideos", ""+video);

		// Related videos are requested 25 per page, sorted by relevance.
		return request("/" + video + "/videos?page=" + page + "&per_page=25&filter=related&sort=relevant", "GET", null, null);

	}
	/**
	 * @param searchQuery
	 * @param page
	 * @return Json response with channels list
	 * @throws IOException
	 * @throws JSONException
	 */
	public VimeoResponse searchChannels(Context context,final String searchQuery,final int page) throws IOException, JSONException {

		// searchQuery is inserted as is; callers must URL-encode it first.
		return request("/channels?query=" + searchQuery + "&page=" + page + "&per_page=25&filter=content_rating&filter_content_rating=safe,unrated", "GET", null, null);

	}

	public VimeoResponse getComments(final int page,final String video) throws IOException, JSONException {

		Log.i("getRelatedVideos", ""+video);

		// Comments come 50 per page, newest first.
		return request("/" + video + "/comments?page=" + page + "&per_page=50&sort=date&filter=content_rating&filter_content_rating=safe,unrated", "GET", null, null);

	}

	/**
	 * @param channel the channel URI
	 * @param page the page
	 * @return Json response with the channel's videos
	 * @throws IOException
	 * @throws JSONException
	 */
	public VimeoResponse getChannelVideos(Context context, final String channel,final int page) throws IOException, JSONException {

		// channel is prefixed directly, so it must start with "/" or be a full "http" URL.
		return request(channel+"/videos?page="+page+"&per_page=25&filter=content_rating&filter_content_rating=safe,unrated", "GET", null, null);

	}

}
