/*
 * Reacts to a choice in the content-type spinner by storing the chosen type as a one-based static
 * value, saving the raw position and refreshing the current tab. The tab id is read back from
 * preferences. The categories tab is refreshed through a simulated click on its button, and any
 * other tab through restoreSelectedTab().
 */
package com.albevan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.format.MediaUtils;
import com.albevan.model.PrefKeys;

class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;

    CategorySpinnerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onItemSelected(AdapterView<?> adapterView, View v, int position,
                               long id) {
        // Stored one-based: position 0 gives selectedType 1, position 2 gives 3.
        MainActivity.selectedType = position + 1;
        // Saved zero-based so it matches the spinner position directly.
        MediaUtils.putPreferenceInt(activity, "SPINNER_POSITION_TYPE", position);

        // The categories button id is the fallback when no tab has been saved yet.
        activity.selectedButtonId = MediaUtils.getDefaultPreferenceInt(activity,
                PrefKeys.SELECTED_TAB_KEY, R.id.categoriesButton);
        switch (activity.selectedButtonId) {
            case R.id.categoriesButton:
                activity.categoriesButton.performClick();
                return;
            default:
                activity.restoreSelectedTab();
                return;
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }

}
