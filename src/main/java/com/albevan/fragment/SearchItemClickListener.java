/*
 * Handles clicks on search results: it reads the clicked item as a Cursor and calls
 * MediaUtils.playCursor. That method reads every row of the cursor and starts playback at the
 * clicked position.
 */
package com.albevan.fragment;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.albevan.format.MediaUtils;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchMediaFragment fragment;

    SearchItemClickListener(SearchMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        Cursor cursor = (Cursor) parent.getItemAtPosition(pos);

        MediaUtils.playCursor(fragment.getActivity(), cursor, pos);
    }
}
