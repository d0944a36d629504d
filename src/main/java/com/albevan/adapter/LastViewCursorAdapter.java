/*
 * Binds recently viewed tracks from a cursor into list or grid rows, following the favorites
 * adapter's pattern. Grid mode is fixed at construction. bindView fills duration, date and
 * thumbnail after the superclass column mapping, then tags the menu button with the cursor
 * position. A click rebuilds the Track from that row and opens the menu as not a favorite, flagged
 * as coming from the last-viewed list, with no playlist name.
 */
package com.albevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import com.albevan.db.FavoriteDao;
import com.albevan.format.ImageLoader;
import com.albevan.model.Track;

public class LastViewCursorAdapter extends SimpleCursorAdapter implements View.OnClickListener {

    private int layoutRes;
    protected LayoutInflater inflater;
    private Context context;
    private ImageLoader imageLoader;
    private boolean gridMode;


    public LastViewCursorAdapter(android.support.v4.app.FragmentActivity context, int layoutRes, Cursor c, String[] from, int[] to) {
        super(context, layoutRes, c, from, to, 0);

        this.layoutRes = layoutRes;

        this.context = context;

        inflater = LayoutInflater.from(context);

        imageLoader = MyApp.getInstance().getImageLoader();

        // BaseActivity.layout is read only here, so a non-zero value at construction, say 2,
        // selects row_video_grid for every row this adapter inflates.
        gridMode = BaseActivity.layout != 0;

        if (gridMode) {
            this.layoutRes = R.layout.row_video_grid;
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);

        ImageButton btnMenu = (ImageButton) view.findViewById(R.id.menuButton);
        TextView publishedAt = (TextView) view.findViewById(R.id.titlePublishedAt);
        TextView time = (TextView) view.findViewById(R.id.time);

        String stream,type,cover,duration,adaptedDate;

        adaptedDate = cursor.getString(cursor.getColumnIndex("publishedAt"));

        stream = cursor.getString(cursor.getColumnIndex("stream"));
        type = cursor.getString(cursor.getColumnIndex("type"));
        cover = cursor.getString(cursor.getColumnIndex("artwork"));
        duration = cursor.getString(cursor.getColumnIndex("track_duration"));

        btnMenu.setTag(cursor.getPosition());
        btnMenu.setOnClickListener(this);

        // Shows the menu button and duration on every bind, whatever state the recycled row
        // carried.
        btnMenu.setVisibility(View.VISIBLE);
        time.setVisibility(View.VISIBLE);

        time.setText(duration);

        ImageView imageView = (ImageView) view.findViewById(R.id.thumbnail);

        imageView.setImageBitmap(null);


        imageLoader.loadByType(type,stream,cover,imageView,true);

        publishedAt.setText(adaptedDate);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // With a null parent the row root's layout parameters are not resolved against a parent;
        // the field keeps any grid swap.
        return inflater.inflate(layoutRes, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menuButton) {
            int position = (Integer) v.getTag();
            // The adapter's cursor is also moved by SimpleCursorAdapter for each row it binds, so
            // it is repositioned to the tapped row before FavoriteDao reads it.
            Cursor c = getCursor();
            c.moveToPosition(position);
            Track trackVideo = FavoriteDao.trackFromCursor(c);
            context.startActivity(new Intent(context, MenuActivity.class).putExtra("EXTRA_TRACK", trackVideo).putExtra("EXTRA_IS_FAVORITE", false).putExtra("EXTRA_IS_FROM_LAST_VIEW", true));
        }
    }

}
