/*
 * Handles a tap on one spoken-query candidate in the voice dialog.
 */
package com.albevan.fragment;

import android.view.View;
import android.widget.AdapterView;

class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment searchFragment;

    SuggestionClickListener(SearchFragment searchFragment)
    {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Rows come from an ArrayAdapter of strings, so the item is the spoken text.
        String q = (String) parent.getItemAtPosition(position);
        searchFragment.searchInput.setText(q);
        searchFragment.performSearch();
        // voiceDialog is set before this listener can fire, since the dialog holding the list is
        // the one assigned there.
        searchFragment.voiceDialog.dismiss();
    }
    
}
