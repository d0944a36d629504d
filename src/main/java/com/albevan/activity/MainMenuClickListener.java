/*
 * Drives the main screen's bottom menu. A tab click builds that tab's fragment and swaps the icons
 * so only the clicked tab looks active. It then shows either the type spinner or the logo text,
 * records the tab id on the activity and in preferences, and passes the fragment to
 * replaceFragment(). The settings button only opens SettingsActivity and leaves all tab state
 * alone. CategorySpinnerListener also reaches this code through performClick() on the categories
 * button.
 */
package com.albevan.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.app.SettingsActivity;
import com.albevan.bookmark.BookmarksFragment;
import com.albevan.fragment.CategoriesFragment;
import com.albevan.fragment.SearchFragment;
import com.albevan.format.MediaUtils;
import com.albevan.model.PrefKeys;
import com.albevan.ui.BaseFragment;
import com.albevan.ui.FavoriteFragment;
import com.albevan.ui.LastViewFragment;

class MainMenuClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainMenuClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // Stays null for an unknown id and is passed to replaceFragment() as is.
        BaseFragment newFragment = null;
        // Set only by the search and categories cases; every other id, including an unknown one,
        // brings back the logo text and hides the spinner.
        boolean needSpinner = false;

        // Each tab case sets all five icons, so after any click exactly one shows its active
        // image. A new tab button needs a case that resets every icon the same way.
        switch (v.getId()) {
            case R.id.searchButton:
                needSpinner = true;
                new SearchFragment();
                activity.lastViewButton.setImageResource(R.drawable.m_watch);
                activity.searchButton.setImageResource(R.drawable.m_search_a);
                activity.favoriteButton.setImageResource(R.drawable.m_favorite);
                activity.categoriesButton.setImageResource(R.drawable.m_cat);
                activity.bookmarkButton.setImageResource(R.drawable.m_bookmark);
                newFragment = new SearchFragment();
                break;
            case R.id.categoriesButton:
                needSpinner = true;
                newFragment = new CategoriesFragment();
                activity.lastViewButton.setImageResource(R.drawable.m_watch);
                activity.categoriesButton.setImageResource(R.drawable.m_cat_a);
                activity.searchButton.setImageResource(R.drawable.m_search);
                activity.favoriteButton.setImageResource(R.drawable.m_favorite);
                activity.bookmarkButton.setImageResource(R.drawable.m_bookmark);
                break;
            case R.id.favoriteButton:
                newFragment = new FavoriteFragment();
                activity.lastViewButton.setImageResource(R.drawable.m_watch);
                activity.searchButton.setImageResource(R.drawable.m_search);
                activity.favoriteButton.setImageResource(R.drawable.m_favorite_a);
                activity.categoriesButton.setImageResource(R.drawable.m_cat);
                activity.bookmarkButton.setImageResource(R.drawable.m_bookmark);
                break;
            case R.id.lastViewButton:
                new SearchFragment();
                activity.lastViewButton.setImageResource(R.drawable.m_watch_a);
                activity.searchButton.setImageResource(R.drawable.m_search);
                activity.favoriteButton.setImageResource(R.drawable.m_favorite);
                activity.categoriesButton.setImageResource(R.drawable.m_cat);
                activity.bookmarkButton.setImageResource(R.drawable.m_bookmark);
                newFragment = new LastViewFragment();
                break;
            case R.id.bookmarkButton:
                newFragment = new BookmarksFragment();
                activity.lastViewButton.setImageResource(R.drawable.m_watch);
                activity.categoriesButton.setImageResource(R.drawable.m_cat);
                activity.searchButton.setImageResource(R.drawable.m_search);
                activity.favoriteButton.setImageResource(R.drawable.m_favorite);
                activity.bookmarkButton.setImageResource(R.drawable.m_bookmark_a);
                break;
            // Returns early, so opening settings changes neither the saved tab, the icons nor the
            // shown fragment.
            case R.id.settingsButton:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                return;
            default:
                break;
        }

        if (needSpinner) {
            activity.logoText.setVisibility(View.GONE);
            activity.typeSpinner.setVisibility(View.VISIBLE);
        } else {
            activity.logoText.setVisibility(View.VISIBLE);
            activity.typeSpinner.setVisibility(View.GONE);
        }

        // Kept in step with the saved preference, which CategorySpinnerListener reads back to
        // choose which tab to refresh.
        activity.selectedButtonId = v.getId();

        MediaUtils.savePreferenceInt(activity,
                PrefKeys.SELECTED_TAB_KEY, v.getId());
        Log.i("onClick ", "menu");
        activity.replaceFragment(newFragment);
    }
}
