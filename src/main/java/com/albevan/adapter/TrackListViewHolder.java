/*
 * Caches a track list row's title, image and play-marker views.
 */
package com.albevan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TrackListViewHolder {

    TextView title;
    ImageView image;
    ImageView play;
}
