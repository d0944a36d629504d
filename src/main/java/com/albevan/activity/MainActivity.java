/*
 * Builds the main screen and wires its navigation. onCreate binds the seven navigation buttons to
 * one shared click listener, starts SetupService and launches a background setup thread.
 * initServices fills the content-type spinner, turns on analytics and requests ads.
 * restoreSelectedTab replays a click on the tab saved in preferences, so the shared listener
 * handles it exactly like a user tap. Both methods look up or click views, so they only work after
 * onCreate has set the layout and bound the buttons.
 */
package com.albevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.albevan.ConfigValues;
import com.albevan.format.MediaUtils;
import com.albevan.model.PrefKeys;
import com.albevan.service.SetupService;

public class MainActivity extends BaseActivity {

    Spinner typeSpinner;
    /**
     * Created during field initialisation, so it is bound to the Looper of the thread that
     * constructs the activity.
     */
    Handler handler = new Handler();
    ImageView lastViewButton;
    TextView logoText;
    ImageView searchButton;
    ImageView categoriesButton;
    ImageView bookmarkButton;
    ImageView favoriteButton;
    private ArrayAdapter typeAdapter;
    private ImageView settingsButton;
    private ImageView logoButton;
    private Tracker tracker;
    private GoogleAnalytics analytics;
    /**
     * View id of the tab read back from preferences in restoreSelectedTab.
     */
    int selectedButtonId;

    /**
     * Static, so one value is shared by every instance in the process; it starts at 0 and nothing
     * in this class writes it.
     */
    public static int selectedType = 0;

    //region Life Cycle Methods & Services

    final void initServices() {
        // Runs first; it calls findViewById, so the content view must already be set.
        initTypeSpinner();

        // Analytics is set up only when analyticsTrackingId is non-empty. Otherwise tracker and analytics
        // stay null.
        if (!TextUtils.isEmpty(ConfigValues.analyticsTrackingId)) {
            analytics = GoogleAnalytics.getInstance(this);
            // Hits are batched and sent every 1800 seconds instead of right away.
            analytics.setLocalDispatchPeriod(1800);

            tracker = analytics.newTracker(ConfigValues.analyticsTrackingId);

            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
        }

        // The banner is requested whatever its unit id holds; only the interstitial below is
        // skipped for an empty id.
        initAds(ConfigValues.mainBannerAdUnitId, true);

        if (!TextUtils.isEmpty(ConfigValues.interstitialAdUnitId)) {
            final InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(ConfigValues.interstitialAdUnitId);
            // The listener gets both this activity and the ad, so it decides what happens once
            // loading ends.
            interstitialAd.setAdListener(new MainInterstitialAdListener(this, interstitialAd));
            AdRequest adRequest = new AdRequest.Builder().build();
            // Loading is asynchronous; nothing is shown from here.
            interstitialAd.loadAd(adRequest);
        }

    }

    /**
     * One instance, made at field initialisation, serves all seven navigation buttons wired in
     * onCreate.
     */
    protected View.OnClickListener navClickListener = new MainMenuClickListener(this);

    private void startBackgroundSetup() {
        // The thread is not joined, so onCreate returns without waiting for InitKeysRunnable to
        // finish.
        new Thread(new InitKeysRunnable(this)).start();
    }

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);

        // adContainer is inherited; it is assigned here so later ad setup has a container to fill.
        adContainer = (FrameLayout) findViewById(R.id.adView);

        settingsButton = ((ImageView) findViewById(R.id.settingsButton));
        settingsButton.setOnClickListener(navClickListener);
        lastViewButton = ((ImageView) findViewById(R.id.lastViewButton));
        lastViewButton.setOnClickListener(navClickListener);
        logoButton = ((ImageView) findViewById(R.id.logo));
        logoButton.setOnClickListener(navClickListener);
        searchButton = ((ImageView) findViewById(R.id.searchButton));
        searchButton.setOnClickListener(navClickListener);
        categoriesButton = ((ImageView) findViewById(R.id.categoriesButton));
        categoriesButton.setOnClickListener(navClickListener);
        bookmarkButton = ((ImageView) findViewById(R.id.bookmarkButton));
        bookmarkButton.setOnClickListener(navClickListener);
        favoriteButton = ((ImageView) findViewById(R.id.favoriteButton));
        favoriteButton.setOnClickListener(navClickListener);

        // Called on every onCreate, so a recreated activity sends the service another start
        // request.
        startService(new Intent(this, SetupService.class));

        startBackgroundSetup();
    }

    /**
     * With no saved value the categories tab is clicked; a saved id that matches none of the
     * cases, such as settingsButton or logo, falls to the default and clicks search. performClick
     * sends the click through navClickListener.
     */
    final void restoreSelectedTab() {
        selectedButtonId = MediaUtils
                .getDefaultPreferenceInt(this, PrefKeys.SELECTED_TAB_KEY, R.id.categoriesButton);

        switch (selectedButtonId) {
            case R.id.searchButton:
                searchButton.performClick();
                return;
            case R.id.bookmarkButton:
                bookmarkButton.performClick();
                return;
            case R.id.lastViewButton:
                lastViewButton.performClick();
                return;
            case R.id.categoriesButton:
                categoriesButton.performClick();
                return;
            case R.id.favoriteButton:
                favoriteButton.performClick();
                return;
            default:
                searchButton.performClick();
                return;
        }
    }

    private void initTypeSpinner() {
        String entries[] = getResources().getStringArray(R.array.entries_type);
        typeSpinner = (Spinner) findViewById(R.id.spinnerType);
        logoText = (TextView) findViewById(R.id.logoText);
        typeAdapter = new ArrayAdapter(this, R.layout.simple_spinner_item, entries);
        typeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new CategorySpinnerListener(this));
        // Read with getPreferenceInt, not getDefaultPreferenceInt as the saved tab is, under the
        // key SPINNER_POSITION_TYPE.
        int lastPosition = MediaUtils.getPreferenceInt(this, "SPINNER_POSITION_TYPE", 0);

        // Guards against a stale position. With 3 entries a saved 5 fails the check and selects 0.
        // The listener is attached before setSelection, so the restored choice also reaches
        // CategorySpinnerListener.
        if (lastPosition < typeAdapter.getCount()) {
            typeSpinner.setSelection(lastPosition);
        } else {
            typeSpinner.setSelection(0);
        }
    }


}
