/*
 * Shared base for the app's fragment activities. At creation it applies global display settings
 * held in static fields, resizes the window for the soft keyboard and hides the action bar.
 * Subclasses must assign adContainer before calling initAds, which either hides the container or
 * fills it with a smart banner. Subclasses show their content by calling replaceFragment, which
 * swaps the fragment in the main container.
 */
package com.albevan.activity;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dhanapps.tube.movie.mate.apps.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Base activity
 */

public class BaseActivity extends android.support.v4.app.FragmentActivity {

	// keep screen on while the activity is shown
	public static volatile boolean sleepModeOff;
	/**
	 * Process-wide values shared by every instance; volatile so a write from one thread is seen by
	 * readers on others.
	 */
	public static volatile int sortOrder, layout;
	
	/**
	 * portraitMode and sleepModeOff are read only in onCreate, so a change affects activities
	 * created afterwards, not those already shown.
	 */
	public static volatile boolean portraitMode = false;
	public static volatile boolean highQuality;
	protected FrameLayout adContainer;
	
	protected void initAds(String adUnitId, boolean show){
		// A false flag or a null or empty id adds no banner and collapses the container so it
		// takes no space.
		if(!show || TextUtils.isEmpty(adUnitId))	{
			adContainer.setVisibility(View.GONE);
			return;
		}
		Log.i("initAds()", ""+adUnitId);
		AdView adView = new AdView(this);
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);
		AdRequest ar = new AdRequest.Builder().build();			
		adView.loadAd(ar);
		
		adContainer.addView(adView);
		adContainer.setVisibility(View.VISIBLE);
	}
	
	protected void replaceFragment(Fragment fragment){
		// A null fragment is ignored, so the current content stays in place.
		if(fragment==null) return;
		getSupportFragmentManager().beginTransaction().replace(R.id.main, fragment).commit();
	}
	
	@Override
	protected void onCreate(Bundle b){
		super.onCreate(b);
		getWindow().setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);			
		if (portraitMode)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (sleepModeOff) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		ActionBar actionBar = this.getActionBar();
		if (actionBar != null)
			actionBar.hide();
		
	}
	
}
