/*
 * Application singleton that holds the shared ImageLoader, a concurrent map from track id to path,
 * and the player volume kept in default shared preferences. onCreate records the instance and
 * copies saved settings into BaseActivity's static fields, so getInstance returns null until the
 * application has been created. The track map can be used from several threads and keeps the first
 * path stored for each id.
 */
package com.albevan.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.albevan.activity.BaseActivity;
import com.albevan.format.ImageLoader;
import com.albevan.format.MediaUtils;
import com.albevan.model.PrefKeys;
import com.albevan.model.Track;

import java.util.concurrent.ConcurrentHashMap;

public class MyApp extends Application {
	/**
	 * Assigned in initSettings and returned by getInstance.
	 */
	private static MyApp instance;
	private ImageLoader imageLoader;
	/**
	 * Maps a track id to a path. putIfAbsent keeps the first path stored for a key.
	 */
	private ConcurrentHashMap trackCache = new ConcurrentHashMap();
	private SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public int getPlayerVolume() {
		SharedPreferences prefs = getPreferences(this);
		// Defaults to 100 when nothing is saved, which is the top of the 0 to 100 volume seek bar
		// range.
		return prefs.getInt("player_volum_video", 100);
	}
	public void setPlayerVolume(int playerVolume) {
		 // commit writes synchronously and blocks the caller until the write finishes.
		 getPreferences(this).edit().putInt("player_volum_video", playerVolume).commit();
	}
	


	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	
	public static MyApp getInstance() {
		return instance;
	}
	
	public void addTrack(Track track) {
		// If the id is already present, the new path is ignored; removeTrack must run first to
		// replace an entry.
		trackCache.putIfAbsent(track.getId(), track.getPath());
	}
	public void putTrack(String trackId, String trackPath) {
		trackCache.putIfAbsent(trackId, trackPath);
	}
	
	public boolean containsTrack(Track track) {
		return trackCache.containsKey(track.getId());
	}
	
	public void removeTrack(Track track) {
		trackCache.remove(track.getId());
	}
	
	public void clearTracks() {
		trackCache.clear();
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		initSettings();
	}
	
	private void initSettings()
	{
		// Assigned first so that getInstance already works for any code that runs during the rest
		// of startup.
		instance = this;
		imageLoader = new ImageLoader(this);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		BaseActivity.sleepModeOff = prefs.getBoolean("sleep_mode_off", false);
	    BaseActivity.portraitMode = prefs.getBoolean("portrait_mode", false);
	    BaseActivity.highQuality = prefs.getBoolean("high_quality", false);

	    // Sort order is read through MediaUtils, while the flags above come straight from default
	    // preferences.
	    BaseActivity.sortOrder = MediaUtils.getDefaultPreferenceInt(this, PrefKeys.SORT_ORDER, 0);
	    // The layout list preference stores its index as a string, with "0" used when it is unset;
	    // a non-numeric value would throw during startup.
	    BaseActivity.layout = Integer.valueOf(prefs.getString("layout", "0"));
	    

	}
	
	
}
