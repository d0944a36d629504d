/*
 * Shows Track items as category rows with a title and an artwork thumbnail, reusing inflated rows
 * through a CategoryViewHolder kept in each row's tag.
 */
package com.albevan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.model.Track;

public class CategoryAdapter extends BaseTrackAdapter {


    private int rowLayout = R.layout.row_categories;

    private Context context;

    public CategoryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {

            convertView = inflater.inflate(rowLayout, parent, false);

            viewHolder = new CategoryViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }

        final Track track = (Track) getItem(position);

        viewHolder.title.setText(track.getTitle());

        // Clears whatever image the recycled row last showed before the loader sets this track's
        // artwork.
        viewHolder.thumbnail.setImageBitmap(null);
        imageLoader.loadUrl(track.getArtwork(),viewHolder.thumbnail);
        return convertView;
    }


}
