/*
 * Caches a comment row's title, body, date and thumbnail views.
 */
package com.albevan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {

    TextView title;
    TextView body;
    TextView date;
    ImageView thumbnail;
}
