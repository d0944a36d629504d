/*
 * Click handler for the last-viewed grid that passes the fragment's activity, the adapter view and
 * the clicked position to MediaUtils.playAllFromAdapter, with its flag set to true.
 */
package com.albevan.ui;

import android.view.View;
import android.widget.AdapterView;

import com.albevan.format.MediaUtils;

class LastViewItemClickListener implements AdapterView.OnItemClickListener {
    final LastViewFragment fragment;

    LastViewItemClickListener(LastViewFragment lastViewFragment) {
        fragment = lastViewFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        MediaUtils.playAllFromAdapter(fragment.getActivity(),
                parent, position, true);
    }
}
