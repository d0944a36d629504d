package com.albevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.activity.BaseActivity;
import com.albevan.activity.MenuActivity;
import com.albevan.app.MyApp;
import com.albevan.format.ImageLoader;
import com.albevan.model.Track;

public class SearchAdapter extends BaseTrackAdapter implements View.OnClickListener {

    private int rowLayout = R.layout.row_search_video;
    private Context context;

    private boolean gridMode;

    private ImageLoader imageLoader2;

    public SearchAdapter(Context context) {
        super(context);
        this.context = context;

        gridMode =  BaseActivity.layout != 0 ? true : false;

        if (gridMode) {
            rowLayout = R.layout.row_search_video_grid;
        }


        imageLoader2 = MyApp.getInstance().getImageLoader();

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder viewHolder;
        if (convertView == null) {

            convertView = inflater.inflate(rowLayout, parent, false);

            viewHolder = new SearchViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.views = (TextView) convertView.findViewById(R.id.views);
            viewHolder.likes = (TextView) convertView.findViewById(R.id.likes);
            viewHolder.publishedAt = (TextView) convertView.findViewById(R.id.titlePublishedAt);
            viewHolder.menuButton = (ImageButton) convertView.findViewById(R.id.menuButton);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (SearchViewHolder) convertView.getTag();
        }

        final Track track = (Track) getItem(position);


        viewHolder.menuButton.setTag(track);
        viewHolder.menuButton.setOnClickListener(this);


        viewHolder.title.setText(track.getTitle());
        if (!gridMode)
            viewHolder.publishedAt.setText(track.getPublishedAt());

        if (track.hasDetails()) {
            viewHolder.menuButton.setVisibility(View.VISIBLE);
            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.views.setVisibility(View.VISIBLE);
            if (!gridMode && viewHolder.likes != null) {
                viewHolder.likes.setVisibility(View.VISIBLE);
                viewHolder.likes.setText(track.getLikeCount());
            }

            viewHolder.time.setText(track.getDuration());
            viewHolder.views.setText(track.getViewCount());

        } else {
            viewHolder.menuButton.setVisibility(View.GONE);
            if (!gridMode && viewHolder.likes != null)
                viewHolder.likes.setVisibility(View.GONE);
            viewHolder.time.setVisibility(View.GONE);
            viewHolder.views.setVisibility(View.GONE);
        }

        viewHolder.thumbnail.setImageBitmap(null);


        imageLoader2.loadByType(track.getType(),track.getTitle(),track.getArtwork(),viewHolder.thumbnail,true);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menuButton) {

            Track trackVideo = (Track) v.getTag();

            context.startActivity(new Intent(context, MenuActivity.class).putExtra("EXTRA_TRACK", (Parcelable) trackVideo).putExtra("EXTRA_IS_FAVORITE", false));
        }
    }
}
