/*
 * Shows Track items as comment-style rows: the channel title as heading, the track title as body,
 * the publish date and an artwork thumbnail. As a click listener it opens MenuActivity for the
 * Track stored in a menu button's tag, marked as not a favorite.
 */
package com.albevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.activity.MenuActivity;
import com.albevan.model.Track;

public class CommentAdapter extends BaseTrackAdapter implements View.OnClickListener {

    private int rowLayout = R.layout.row_comment_video;
    private Context context;

    public CommentAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder viewHolder;
        if (convertView == null) {

            convertView = inflater.inflate(rowLayout, parent, false);

            viewHolder = new CommentViewHolder();
            viewHolder.title= (TextView) convertView.findViewById(R.id.title);
            viewHolder.body = (TextView) convertView.findViewById(R.id.body);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();
        }

        // The raw ArrayAdapter returns Object from getItem, so every item must be a Track or this
        // cast throws.
        final Track track = (Track) getItem(position);


        viewHolder.title.setText(track.getChannelTitle());
        viewHolder.body.setText(track.getTitle());
        viewHolder.date.setText(track.getPublishedAt());


        // Clearing first drops the picture left from the previous track this recycled row showed.
        viewHolder.thumbnail.setImageBitmap(null);
        imageLoader.loadUrl(track.getArtwork(), viewHolder.thumbnail);


        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menuButton) {

            // The clicked view's tag must hold a Track; any other tag makes this cast throw.
            Track trackVideo = (Track) v.getTag();

            context.startActivity(new Intent(context, MenuActivity.class).putExtra("EXTRA_TRACK", trackVideo).putExtra("EXTRA_IS_FAVORITE", false));
        }
    }
}
