/*
 * Caches a category-map row's title and thumbnail views in the row's tag.
 */
package com.albevan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryMapViewHolder {

     TextView title;
     ImageView thumbnail;

}
