/*
 * Turns Vimeo API pages into lists of Track for the app's paginated lists. Each public load method
 * makes one request through the inherited VimeoApi calls and records the status in lastStatus. On
 * HTTP 200 it passes the JSON to the parser for that resource. Most load methods turn a 400 whose
 * error starts with "Page is out of bounds" into an empty list and return null for any other
 * status or exception. Every parser first writes the reported total and the next page number into
 * the shared PaginatedListFragment, then builds the items.
 */
package com.albevan.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.albevan.ConfigValues;
import com.albevan.fragment.PaginatedListFragment;
import com.albevan.format.FileSizeFormatter;
import com.albevan.format.MediaUtils;
import com.albevan.model.MediaType;
import com.albevan.model.Track;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VimeoTrackLoader extends VimeoApi{

	/**
	 * Status code of the latest response, overwritten by each load call; it keeps its old value
	 * when the request itself throws.
	 */
	private int lastStatus;

	/**
	 * Paging state shared with the list fragment; each successful parse overwrites its total count
	 * and page.
	 */
	private PaginatedListFragment pagingState;

	private Context context;

	public VimeoTrackLoader(Context mContext,PaginatedListFragment pState) {
		super(ConfigValues.vimeoAccessToken);
		pagingState = pState;
		context = mContext;
	}

	/**
	 * Parses a page of videos and updates the paging state.
	 */
	private List parseTracks(JSONObject jsonObj) {
		List<Track> tracks = new ArrayList<Track>();

		JSONArray jsonTracks = jsonObj.optJSONArray("data");

		int total = jsonObj.optInt("total");
		// Both total and page read as 0 when the response lacks them.
		int page = jsonObj.optInt("page");


		Log.i("jsonToTracks", "total: "+total);
		Log.i("jsonToTracks", "page: "+page);


		pagingState.setTotalCount(total);
		// Stores the page after the one just parsed, so the next request asks for it: a response
		// with page 3 sets 4, and a missing page sets 1.
		pagingState.setPage(page+1);


		// A response without a "data" array makes this loop throw outside the per-item catch; the
		// calling load method catches that and returns null.
		for (int i = 0 ; i<jsonTracks.length(); i++){

			Track track = new Track();
			JSONObject jsonTrack;
			// Only JSONException is caught per item, so an item missing "stats" or "metadata" is
			// skipped and the rest of the page still loads.
			try {
				jsonTrack = jsonTracks.getJSONObject(i);
				String name = jsonTrack.optString("name");
				String link = jsonTrack.optString("link");
				String id = jsonTrack.optString("uri");
				int plays = jsonTrack.getJSONObject("stats").optInt("plays");

				JSONObject connections = jsonTrack.getJSONObject("metadata").optJSONObject("connections");
				JSONObject user = jsonTrack.optJSONObject("user");
				String user_id = user.optString("uri");
				String user_name = user.optString("name");

				int favs = connections.optJSONObject("likes").optInt("total"); 

				int comments = connections.optJSONObject("comments").optInt("total");

				String publishDate = jsonTrack.optString("created_time");

				// Keeps the text before the first "T", so "abcTdef" becomes "abc"; with no "T" the
				// substring call throws and the date is left empty.
				if(!TextUtils.isEmpty(publishDate)){
					try{
						publishDate = publishDate.substring(0, publishDate.indexOf("T"));
					}catch (Exception e) {
						publishDate = "";
					}
				}else
					publishDate = "";					

				track.setPublishDate(publishDate);

				int duration = jsonTrack.optInt("duration");				

				track.setTitle(name);
				track.setPlays(FileSizeFormatter.formatSize(plays));
				track.setLikes(FileSizeFormatter.formatSize(favs));
				track.setComments(FileSizeFormatter.formatSize(comments));
				track.setUserId(user_id);
				track.setUserName(user_name);
				track.setDuration(MediaUtils.formatDuration(duration) );
				track.setId(id);
				track.setLink(link);
				track.setType(MediaType.VIMEO.name());

				JSONObject pictures = jsonTrack.optJSONObject("pictures");
				if(pictures!=null){
					JSONArray siz = pictures.optJSONArray("sizes");
					int len = 0;
					// Takes the third-from-last size as the thumbnail: with five sizes that is
					// index 2, and with two or fewer none is set.
					if(siz!=null && (len=siz.length())>2  )
						track.setThumbnail(siz.getJSONObject(len-3).optString("link"));
				}

				tracks.add(track);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return tracks;

	}

	/**
	 * Parses a page of categories (name, uri and thumbnail only).
	 */
	private List parseBasicTracks(JSONObject jsonObj) {
		List<Track> tracks = new ArrayList<Track>();

		JSONArray jsonTracks = jsonObj.optJSONArray("data");

		int total = jsonObj.optInt("total");
		int page = jsonObj.optInt("page");


		Log.i("jsonToTracks", "total: "+total);
		Log.i("jsonToTracks", "page: "+page);


		// Same paging update as in parseTracks: the next page is the reported page plus one.
		pagingState.setTotalCount(total);
		pagingState.setPage(page+1);

		for (int i = 0 ; i<jsonTracks.length(); i++){

			Track track = new Track();
			JSONObject jsonTrack;
			try {
				jsonTrack = jsonTracks.getJSONObject(i);

				String name = jsonTrack.optString("name");
				String id = jsonTrack.optString("uri");

				// Uses the third entry of "sizes" as the thumbnail; with fewer sizes or no pictures
				// no thumbnail is set.
				JSONObject pictures = jsonTrack.optJSONObject("pictures");
				JSONArray sizes = pictures == null ? null : pictures.optJSONArray("sizes");
				if (sizes != null && sizes.length() > 2)
					track.setThumbnail(sizes.optJSONObject(2).optString("link"));


				track.setTitle(name);
				track.setId(id);
				track.setType(MediaType.VIMEO.name());

				tracks.add(track);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return tracks;

	}

	/**
	 * Parses a page of channels.
	 */
	private List parseChannels(JSONObject jsonObj) {
		List<Track> tracks = new ArrayList<Track>();

		JSONArray jsonTracks = jsonObj.optJSONArray("data");

		int total = jsonObj.optInt("total");
		int page = jsonObj.optInt("page");


		Log.i("jsonToTracks", "total: "+total);
		Log.i("jsonToTracks", "page: "+page);


		pagingState.setTotalCount(total);
		pagingState.setPage(page+1);

		for (int i = 0 ; i<jsonTracks.length(); i++){

			Track track = new Track();
			JSONObject jsonTrack;
			try {
				jsonTrack = jsonTracks.getJSONObject(i);
				String name = jsonTrack.optString("name");
				String id = jsonTrack.optString("uri");



				// A channel is stored as its own owner: its uri and name fill the id and title and
				// also the user fields.
				track.setUserId(id);
				track.setUserName(name);
				track.setTitle(name);
				track.setId(id);
				track.setPlayable(false);
				track.setType(MediaType.VIMEO.name());
				
				String publishDate = jsonTrack.optString("created_time");				
				
				
				// Same cut at the first "T" as in parseTracks, with an empty date when there is no
				// "T".
				if(!TextUtils.isEmpty(publishDate)){
					try{
						publishDate = publishDate.substring(0, publishDate.indexOf("T"));
					}catch (Exception e) {
						publishDate = "";
					}
				}else
					publishDate = "";
				


				// grab thumb
				JSONObject pictures = jsonTrack.optJSONObject("pictures");
				if(pictures!=null){
					JSONArray siz = pictures.optJSONArray("sizes");
					int len = 0;
					// Same third-from-last thumbnail rule as in parseTracks.
					if(siz!=null && (len=siz.length())>2  )
						track.setThumbnail( siz.getJSONObject(len-3).optString("link"));
				}

				track.setPublishDate(publishDate);


				tracks.add(track);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return tracks;

	}
	
	
	/**
	 * Parses a page of comments; the comment text is stored as the title.
	 */
	private List parseComments(JSONObject jsonObj) {
		List<Track> tracks = new ArrayList<Track>();

		JSONArray jsonTracks = jsonObj.optJSONArray("data");

		int total = jsonObj.optInt("total");
		int page = jsonObj.optInt("page");


		Log.i("jsonToTracks", "total: "+total);
		Log.i("jsonToTracks", "page: "+page);


		pagingState.setTotalCount(total);
		pagingState.setPage(page+1);


		for (int i = 0 ; i<jsonTracks.length(); i++){

			Track track = new Track();
			JSONObject jsonTrack;
			try {
				jsonTrack = jsonTracks.getJSONObject(i);

				String link = jsonTrack.optString("link");
				String id = jsonTrack.optString("uri");
				 
				// A comment without a "user" object is not a JSONException, so the per-item catch
				// does not handle it.
				JSONObject user = jsonTrack.optJSONObject("user");				
				String user_id = user.optString("uri");
				String user_name = user.optString("name");
				 
				
				
				
				String text = jsonTrack.optString("text");

				String created_on = jsonTrack.optString("created_on");

				if(!TextUtils.isEmpty(created_on)){
					try{
						// Replacing "T" with " | " adds two characters before "+", while the cut
						// index comes from the unreplaced string, hence the +2: "12T34+00" has "+"
						// at 5, becomes "12 | 34+00", and substring(0, 7) gives "12 | 34".
						created_on = created_on.replace("T", " | ").substring(0, created_on.indexOf("+")+2);
					}catch (Exception e) {
						created_on = "";
					}
				}else
					created_on = "";

				track.setPublishDate(created_on);

			 		
				
				track.setTitle(text);
				track.setUserId(user_id);
				track.setUserName(user_name);
				track.setId(id);
				track.setLink(link);
				track.setType(MediaType.VIMEO.name());
				
				
				// Unlike the other parsers, the thumbnail comes from the commenting user's
				// pictures, not from the item.
				JSONObject pictures = user.optJSONObject("pictures");
				 
				if(pictures!=null){
					JSONArray siz = pictures.optJSONArray("sizes");
					int len = 0;
					if(siz!=null && (len=siz.length())>2  )
						track.setThumbnail(siz.getJSONObject(len-3).optString("link"));
				}
				
				tracks.add(track);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return tracks;

	}
	
	/**
	 * @param searchQuery
	 * @param page
	 * @return the found videos, an empty list past the last page, or null on error
	 */
	public List searchVideos( final String searchQuery,final int page){

		try {

			// The query is URL-encoded here because VimeoApi puts it into the query string as is:
			// "a b" becomes "a+b".
			String encoded_searchQuery = URLEncoder.encode(searchQuery, "utf-8");
			
			// Resolves to the inherited overload that takes a Context, not to this method.
			VimeoResponse vimeoResponse = searchVideos(context, encoded_searchQuery,page);
			JSONObject json;
			
			lastStatus = vimeoResponse.getStatusCode();
			json = vimeoResponse.getJson();

			if(json!=null){

				if(lastStatus==HttpStatus.SC_OK){
					return parseTracks(json);

				}else if (lastStatus==HttpStatus.SC_BAD_REQUEST && json.optString("error").startsWith("Page is out of bounds")) {
					// Past the last page the API answers 400 with this error text; an empty list
					// tells the caller nothing more is left, as opposed to null for a failure.
					return Collections.emptyList();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached for any other status, including a 400 with a different error, and after any
		// exception.
		return null;

	}

	/**
	 * @return the categories, or null on error
	 */
	public List loadCategories() {
		JSONObject json;
		try {

			VimeoResponse vimeoResponse = getCategories();

			lastStatus = vimeoResponse.getStatusCode();
			json = vimeoResponse.getJson();

			// Categories have no out-of-bounds branch: any status other than 200 gives null.
			if(json!=null && lastStatus==HttpStatus.SC_OK){

				return parseBasicTracks(json);

			}

		} catch (final Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	
	public List loadSearchChannels(final String searchQuery,final int page) {
		
		try {

			// Encoded the same way as in searchVideos before it is put into the channel search
			// URL.
			String encoded_searchQuery = URLEncoder.encode(searchQuery, "utf-8");
			
			VimeoResponse vimeoResponse = searchChannels(context, encoded_searchQuery,page);
			JSONObject json;
			
			lastStatus = vimeoResponse.getStatusCode();
			json = vimeoResponse.getJson();

			if(json!=null){

				if(lastStatus==HttpStatus.SC_OK){
					return parseChannels(json);

				}else if (lastStatus==HttpStatus.SC_BAD_REQUEST && json.optString("error").startsWith("Page is out of bounds")) {
					return Collections.emptyList();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public List loadChannelVideos(final String channel,final int page) {
		JSONObject json;
		try {

			// The channel URI is used as the path prefix, so it must start with "/" or "http" for
			// VimeoApi to build a valid URL.
			VimeoResponse vimeoResponse = getChannelVideos(context, channel , page);

			lastStatus = vimeoResponse.getStatusCode();
			json = vimeoResponse.getJson();

			if(json!=null){

				if(lastStatus==HttpStatus.SC_OK){
					return parseTracks(json);
				} else if (lastStatus==HttpStatus.SC_BAD_REQUEST && json.optString("error").startsWith("Page is out of bounds")) {
					return Collections.emptyList();
				}

			}

		} catch (final Exception e) {
			e.printStackTrace();
		}

		return null;
		
	}

	/**
	 * @param user the user URI
	 * @param page
	 * @return the user's videos, an empty list past the last page, or null on error
	 */
	public List loadUserVideos(String user,int page) {
		Log.i("getChannel()", ""+page);

		JSONObject json;
		try {

			// getUserVideos takes the page before the user, the reverse of this method's order;
			// getComments and getRelatedVideos also take the page first.
			VimeoResponse vimeoResponse = getUserVideos(page , user);

			lastStatus = vimeoResponse.getStatusCode();
			json = vimeoResponse.getJson();

			if(json!=null){

				if(lastStatus==HttpStatus.SC_OK){
					return parseTracks(json);
				} else if (lastStatus==HttpStatus.SC_BAD_REQUEST && json.optString("error").startsWith("Page is out of bounds")) {
					return Collections.emptyList();
				}

			}

		} catch (final Exception e) {
			e.printStackTrace();
		}

		return null;
		
	}

	
	/**
	 * @param video
	 * @param page
	 * @return the comments, an empty list past the last page, or null on error
	 */
	public List loadComments(String video, int page) {
		JSONObject json;
		try {

			VimeoResponse vimeoResponse = getComments(page,video);

			lastStatus = vimeoResponse.getStatusCode();
			json  = vimeoResponse.getJson();

			if(json!=null){

				if(lastStatus==HttpStatus.SC_OK){
					return parseComments(json);

				}else if (lastStatus==HttpStatus.SC_BAD_REQUEST && json.optString("error").startsWith("Page is out of bounds")) {
					return Collections.emptyList();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * @param video
	 * @param page
	 * @return the related videos, or null on error
	 */
	public List loadRelatedVideos(String video, int page) {
		JSONObject json;
		try {

			VimeoResponse vimeoResponse = getRelatedVideos(page,video);

			lastStatus = vimeoResponse.getStatusCode();
			json = vimeoResponse.getJson();

			// Like loadCategories, there is no out-of-bounds branch, so a page past the end
			// returns null rather than an empty list.
			if(json!=null && lastStatus==HttpStatus.SC_OK)
					return parseTracks(json);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

}
