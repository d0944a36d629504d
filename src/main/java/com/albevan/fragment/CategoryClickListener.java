/*
 * Opens a category when an item in the categories grid is tapped.
 */
package com.albevan.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.albevan.model.ContentType;
import com.albevan.model.MediaType;
import com.albevan.model.Track;

class CategoryClickListener implements AdapterView.OnItemClickListener {
    final MediaCategoriesFragment fragment;

    CategoryClickListener(MediaCategoriesFragment mediaCategoriesFragment) {
        this.fragment = mediaCategoriesFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The grid's items are plain strings. Each one becomes a throwaway Track whose id and
        // title are both that string and whose type is MEDIA, which is then opened as CATEGORIES
        // content.
        String categoryId = (String) parent.getItemAtPosition(position);
        Track c = new Track();
        c.setId(categoryId);
        c.setTitle(categoryId);
        c.setType(MediaType.MEDIA.name());
        fragment.openContent(ContentType.CATEGORIES, c);
    }
}
