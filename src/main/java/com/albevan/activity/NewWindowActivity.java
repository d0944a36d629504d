/*
 * Hosts one content screen chosen by the Track and ContentType in the starting intent: categories,
 * comments, a channel, related videos or a search. onCreate reads those extras, binds the header
 * views and the ad banner, then loadContentForType sets the title and icon and puts the matching
 * fragment into the main container. Every non-search screen also posts BookmarkCheckTask to the
 * handler. The package-private handler, track, contentType and bookmarkButton fields are read by
 * the bookmark helper classes, so they are set before that check runs. A sort dialog and an
 * optional interstitial ad complete the screen.
 */
package com.albevan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.albevan.ConfigValues;
import com.albevan.fragment.AlbumFragment;
import com.albevan.fragment.ByIdListFragment;
import com.albevan.fragment.ChannelSearchFragment;
import com.albevan.fragment.ListTracksFragment;
import com.albevan.fragment.PlaylistFragment;
import com.albevan.fragment.SearchMediaFragment;
import com.albevan.fragment.SearchResultsFragment;
import com.albevan.format.MediaUtils;
import com.albevan.model.ContentType;
import com.albevan.model.MediaType;
import com.albevan.model.PrefKeys;
import com.albevan.model.Track;
import com.albevan.ui.BaseFragment;
import com.albevan.ui.FolderVideoFragment;

/**
 * class for initiating appropriate Fragment for Channels, Albums,
 * Videos(comments, related videos) and Search
 */
public class NewWindowActivity extends BaseActivity implements View.OnClickListener {

	private Intent intent;
	private TextView titleView;
	/**
	 * Created on the UI thread with the activity, so the bookmark check and result tasks posted to
	 * it run there.
	 */
	Handler handler = new Handler();
	/**
	 * Kept in a field so onDestroy can remove it if it is still queued.
	 */
	private Runnable checkBookmarkTask = new BookmarkCheckTask(this);
	/**
	 * Shown and wired by BookmarkCheckTask and hidden by BookmarkResultTask; both check it for
	 * null first.
	 */
	ImageView bookmarkButton;
	private ImageView sortButton;
	/**
	 * From EXTRA_TRACK; its type selects the fragment for the category, comment, channel and
	 * related screens.
	 */
	Track track;
	ContentType contentType;
	private ImageView titleImageView;

	@Override
	/** run at Activity creation time */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_new_window);

		// adContainer must be set before initAds, which either hides it or adds the banner to it.
		adContainer = (FrameLayout) findViewById(R.id.adView);

		intent = getIntent();

		// get the original Track item
		track = intent.getParcelableExtra("EXTRA_TRACK");
		contentType = (ContentType) intent
				.getSerializableExtra("EXTRA_TYPE");
		titleView = (TextView) findViewById(R.id.title);
		titleImageView = (ImageView) findViewById(R.id.titleImage);
		titleImageView.setOnClickListener(this);
		bookmarkButton = (ImageView) findViewById(R.id.bookmarkButton);

		sortButton = (ImageView) findViewById(R.id.menuSorting);
		sortButton.setOnClickListener(this);

		// An empty ad unit id makes initAds hide the banner container instead.
		initAds(ConfigValues.newWindowBannerAdUnitId, true);

		loadContentForType();

		// The interstitial is created only when an ad unit id is configured; NewWindowAdListener
		// receives the ad object itself along with the activity.
		if (!TextUtils.isEmpty(ConfigValues.interstitialAdUnitId)) {
			InterstitialAd interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(ConfigValues.interstitialAdUnitId);
			interstitialAd.setAdListener(new NewWindowAdListener(this, interstitialAd));
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}

	}

	final void loadContentForType() {
		// Each non-search case posts the bookmark check, which runs after onCreate returns, and
		// loads a fragment only for the media types it tests; any other type leaves the main
		// container without a fragment.
		switch (contentType) { // based on the content type of the selected
								// Track, we load the related Fragment
		case CATEGORIES:
			handler.post(checkBookmarkTask);
			titleView.setText(track.getTitle());
			titleImageView.setImageResource(R.drawable.ic_cat_small);
			// Categories load an album fragment for VIMEO tracks and a folder fragment for MEDIA
			// tracks, both keyed by the track id.
			if (MediaType.VIMEO.name().equals(track.getType()))
				replaceFragment(AlbumFragment.newInstance(track.getId()));
			else if (MediaType.MEDIA.name().equals(track.getType()))
				replaceFragment(FolderVideoFragment.newInstance(track.getId()));
			break;
		case COMMENTS:
			handler.post(checkBookmarkTask);
			titleView.setText(track.getTitle());
			titleImageView.setImageResource(R.drawable.ic_comment_small);
			if (MediaType.VIMEO.name().equals(track.getType()))
				replaceFragment(ListTracksFragment.newInstance(track.getId()));
			break;
		case CHANNEL:
			handler.post(checkBookmarkTask);
			// The channel screen uses the channel title and id rather than the track's own.
			titleView.setText(track.getChannelTitle());
			titleImageView.setImageResource(R.drawable.ic_channel_smallr);
			if (MediaType.VIMEO.name().equals(track.getType()))
				replaceFragment(PlaylistFragment.newInstance(track.getChannelId()));
			break;
		case RELATED_VIDEOS:
			handler.post(checkBookmarkTask);
			titleView.setText(track.getTitle());
			titleImageView.setImageResource(R.drawable.ic_related_small);
			if (MediaType.VIMEO.name().equals(track.getType()))
				replaceFragment(ByIdListFragment.newInstance(track.getId()));
			break;
		case SEARCH:
			// Only the search screen makes the sort button visible; on the other screens it keeps
			// its layout visibility.
			sortButton.setVisibility(View.VISIBLE);
			// The search mode comes from the saved SEARCH_TYPE preference and defaults to the
			// video radio button id.
			int searchMode = MediaUtils.getDefaultPreferenceInt(this,
					PrefKeys.SEARCH_TYPE, R.id.radioVideo);
			String searchQuery = intent.getStringExtra("EXTRA_QUERY");
			// An empty or missing query shows three dashes as the title, yet the query is still
			// passed unchanged to the fragment.
			if (TextUtils.isEmpty(searchQuery))
				titleView.setText("---");
			else
				titleView.setText(searchQuery);
			titleImageView.setImageResource(R.drawable.ic_search_small);

			BaseFragment newFragment = null;
			// selectedType 2 selects media search and 1 selects by search mode. Any other value, or
			// a mode other than video or channel, leaves newFragment null, which replaceFragment
			// ignores.
			switch (MainActivity.selectedType) {
			case 2:
				newFragment = SearchMediaFragment.newInstance(searchQuery);
				break;
			case 1:
				switch (searchMode) {
				case R.id.radioVideo:
					newFragment = SearchResultsFragment.newInstance(searchQuery);
					break;
				case R.id.radioChannel:
					newFragment = ChannelSearchFragment.newInstance(searchQuery);
					break;
				}

				break;
			}	
			replaceFragment(newFragment);
			break;

		}
	}

	@Override
	public void onDestroy() {
		// Drops a bookmark check that is still queued, so it cannot touch views after the activity
		// is destroyed.
		handler.removeCallbacks(checkBookmarkTask);
		super.onDestroy();
	}

	// dialog listing sort options
	public void showSortDialog() {
		// Item positions line up with the stored SORT_ORDER index used below, so a saved value of
		// 2 marks the rating row.
		String[] sortItems = new String[] {
				getString(R.string.relevance),
				getString(R.string.number_of_views),
				getString(R.string.rating), getString(R.string.date) };
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View content = inflater.inflate(R.layout.fragment_list, null);
		ListView lv = (ListView) content.findViewById(R.id.grid);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, sortItems);
		int currentOrder = MediaUtils.getDefaultPreferenceInt(this,
				PrefKeys.SORT_ORDER, 0);
		dialogBuilder.setTitle(getString(R.string.order));
		dialogBuilder.setNegativeButton(R.string.cancel,
				new NewWindowDismissListener(this));
		// The adapter and listener are attached after show(); the list belongs to the inflated
		// content view, so the open dialog picks them up.
		AlertDialog dialog = dialogBuilder.setView(content).create();
		dialog.show();
		lv.setAdapter(adapter);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setOnItemClickListener(new ItemClickDialogListener(NewWindowActivity.this, currentOrder, this, dialog));
		// A stored order past the four items, such as 5, leaves no row checked instead of failing.
		if (currentOrder < adapter.getCount())
			lv.setItemChecked(currentOrder, true);
	}

	@Override
	public void onClick(View v) {
		// The title icon closes the screen and the sort icon opens the sort dialog.
		switch (v.getId()) {
		case R.id.titleImage:
			finish();
			break;
		case R.id.menuSorting:
			showSortDialog();
			break;
		}
	}	

	
}
