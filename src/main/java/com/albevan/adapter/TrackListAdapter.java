/*
 * Shows a list of tracks and marks one row, at selectedPosition, with a visible play icon. The
 * constructor adds the given tracks into the adapter's own list, and getView reads them back
 * through getItem. selectedPosition starts at 0, so the first row is marked until a caller sets
 * another.
 */
package com.albevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.app.MyApp;
import com.albevan.format.ImageLoader;
import com.albevan.model.Track;

import java.util.ArrayList;

public class TrackListAdapter extends ArrayAdapter {

    private int selectedPosition;
    protected LayoutInflater inflater;
    protected MyApp app;
    private int rowLayout = R.layout.row_track_list_video;
    private Context context;
    private ArrayList tracks;
    private ImageLoader imageLoader;

    public TrackListAdapter(Context context, ArrayList tracks) {
        super(context, 0);
        this.context = context;
        this.tracks = tracks;

        inflater = LayoutInflater.from(context);
        app = MyApp.getInstance();
        imageLoader = app.getImageLoader();

        addAll(tracks);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Doesn't call notifyDataSetChanged, so visible rows show the new marker only once they are
     * redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TrackListViewHolder viewHolder;
        if (convertView == null) {

            convertView = inflater.inflate(rowLayout, parent, false);

            viewHolder = new TrackListViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.play = (ImageView) convertView.findViewById(R.id.play);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (TrackListViewHolder) convertView.getTag();
        }

        final Track track = (Track) getItem(position);


        viewHolder.title.setText(track.getTitle());

        imageLoader.loadByType(track.getType(), track.getPath(), track.getArtwork(), viewHolder.image, true);

        // Every bind sets the play icon one way or the other, so a recycled row that once held the
        // selection loses its marker. For example, with selection 2, only row 2 shows it.
        if (getSelectedPosition() == position)
            viewHolder.play.setVisibility(View.VISIBLE);
        else
            viewHolder.play.setVisibility(View.GONE);

        return convertView;
    }

}
