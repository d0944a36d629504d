/*
 * Caches a search row's views; likes may be null when the inflated layout lacks it.
 */
package com.albevan.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class SearchViewHolder {

    TextView title;
    TextView time;
    TextView views;
    TextView likes;
    TextView publishedAt;
    ImageButton menuButton;
    ImageView thumbnail;
}
