/*
 * Caches a category row's title and thumbnail views in the row's tag.
 */
package com.albevan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {

    TextView title;
    ImageView thumbnail;

}
