/*
 * Click handler for the video grid that hands the fragment's activity, the adapter view and the
 * clicked position to MediaUtils.playAdapterItem.
 */
package com.albevan.ui;

import android.view.View;
import android.widget.AdapterView;

import com.albevan.format.MediaUtils;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final VideoMediaFragment fragment;

    VideoItemClickListener(VideoMediaFragment videoMediaFragment) {
        fragment = videoMediaFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        MediaUtils.playAdapterItem(fragment.getActivity(),
                parent, position);
    }
}
