/*
 * Turns rows of a local video cursor into list or grid items. bindView fills the title, the
 * duration and the added date, and loads a cover from the file path. It tags each row's menu
 * button with the cursor position. A tap on that button moves the cursor back to that row, builds
 * a MEDIA Track from its columns and opens MenuActivity marked as not a favourite. Rows need the
 * columns _id, title, _data, duration and date_added.
 */
package com.albevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.activity.BaseActivity;
import com.albevan.activity.MenuActivity;
import com.albevan.app.MyApp;
import com.albevan.format.ImageLoader;
import com.albevan.format.MediaUtils;
import com.albevan.model.MediaType;
import com.albevan.model.Track;

public class VideoCursorAdapter extends SimpleCursorAdapter implements View.OnClickListener {
    private FragmentActivity activity;
    private ImageLoader imageLoader;
    protected LayoutInflater inflater;
    private boolean isGrid;
    private int defaultLayout;

    public VideoCursorAdapter(FragmentActivity activity, int layout, Cursor cursor, String[] from, int[] to) {
        super(activity, layout, cursor, from, to, 0x0);
        // The passed layout is used unless grid mode replaces it below.
        defaultLayout = layout;
        // a non-zero value selects the grid row layout
        isGrid = BaseActivity.layout != 0;
        if (isGrid) {
            defaultLayout = R.layout.row_video_grid;
        }
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        imageLoader = MyApp.getInstance().getImageLoader();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // The base class binds the from/to columns first; the fields below are then set directly.
        super.bindView(view, context, cursor);

        final ImageButton menuButton = (ImageButton) view.findViewById(R.id.menuButton);

        final TextView titleView = (TextView) view.findViewById(R.id.title);
        final TextView titlePublishedAtView = (TextView) view.findViewById(R.id.titlePublishedAt);
        final TextView timeView = (TextView) view.findViewById(R.id.time);
        final String title = cursor.getString(cursor.getColumnIndex("title"));
        final String path = cursor.getString(cursor.getColumnIndex("_data"));
        final Long duration = cursor.getLong(cursor.getColumnIndex("duration"));
        final long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));

        titleView.setText(title);
        // The tag is reset on every bind, so a recycled row always points at the position it now
        // shows.
        menuButton.setTag(cursor.getPosition());
        menuButton.setOnClickListener(this);
        // Duration is in milliseconds and divided by 1000 using long division, so 125999 becomes
        // 125 seconds before formatting.
        timeView.setText(MediaUtils.formatDuration(duration / 1000));
        titlePublishedAtView.setText(MediaUtils.formatDate(dateAdded));
        final ImageView imageView = ((ImageView) view.findViewById(R.id.thumbnail));
        imageLoader.loadCover(path, imageView, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated with no parent, so the row's root layout params are not applied against the
        // list.
        return inflater.inflate(defaultLayout, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menuButton) {
            Integer position = (Integer) v.getTag();

            final Cursor cursor = getCursor();
            // Moves the adapter's own cursor to the tapped row before its columns are read.
            cursor.moveToPosition(position);
            final String id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
            final String title = cursor.getString(cursor.getColumnIndex("title"));
            final String path = cursor.getString(cursor.getColumnIndex("_data"));
            final String type = MediaType.MEDIA.name();
            final Long duration = cursor.getLong(cursor.getColumnIndex("duration"));
            final long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
            // Formatted the same way as in bindView, so the menu shows the same values as the row.
            final String time = MediaUtils.formatDuration(duration / 1000);
            final String published = MediaUtils.formatDate(dateAdded);

            final Track t = new Track();
            t.setId(id);
            t.setDuration(time);
            t.setPath(path);
            t.setType(type);
            t.setPublishDate(published);
            t.setTitle(title);

            // EXTRA_IS_FAVORITE is false, so MenuActivity relies on the app's containsTrack check
            // to decide the favourite options.
            activity.startActivity(
                    new Intent(activity, MenuActivity.class)
                            .putExtra("EXTRA_TRACK", t)
                            .putExtra("EXTRA_IS_FAVORITE", false));
        }
    }

}
