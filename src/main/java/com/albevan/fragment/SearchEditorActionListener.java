/*
 * Runs a search when the keyboard's action key is pressed in the search input.
 */
package com.albevan.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment searchFragment;

    SearchEditorActionListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;

            // Only the DONE action is handled. For other actions it returns false, which leaves
            // them to the input's default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchFragment.performSearch();
                handled = true;
            }
            return handled;
        }

}
