/*
 * Caches a playlist row's title and image views in its tag.
 */
package com.albevan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TrackViewHolder {

    TextView title;
    ImageView image;
}
