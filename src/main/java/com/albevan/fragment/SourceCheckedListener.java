/*
 * Saves the search-type radio choice whenever it changes.
 */
package com.albevan.fragment;

import android.widget.RadioGroup;

import com.albevan.model.PrefKeys;
import com.albevan.format.MediaUtils;

class SourceCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SearchFragment searchFragment;

    SourceCheckedListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The raw view id of the checked button is stored. SearchFragment checks it against the
        // two known ids when restoring it.
        MediaUtils.savePreferenceInt(searchFragment.getActivity(), PrefKeys.SEARCH_TYPE, checkedId);
    }
}
