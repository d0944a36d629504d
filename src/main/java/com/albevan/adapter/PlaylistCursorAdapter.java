/*
 * Backs a drag-sortable playlist list from a cursor. The constructor copies every row's _id, in
 * cursor order, into ids, and drop mirrors each drag onto that list so getIds reports the user's
 * current order. getView shows each row's track name and takes the image from the stream for MEDIA
 * rows, or from the artwork URL otherwise.
 */
package com.albevan.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.app.MyApp;
import com.albevan.dragsortlist.DragSortCursorAdapter;
import com.albevan.format.ImageLoader;
import com.albevan.model.MediaType;

import java.util.LinkedList;

public class PlaylistCursorAdapter extends DragSortCursorAdapter {

    final LinkedList ids = new LinkedList();
    private int layoutRes;
    protected LayoutInflater inflater;
    private Context context;
    private ImageLoader imageLoader;

    public PlaylistCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        this.context = context;
        inflater = LayoutInflater.from(context);
        layoutRes = layout;
        imageLoader = MyApp.getInstance().getImageLoader();

        // moveToFirst is false on an empty cursor, leaving ids empty; otherwise the loop ends with
        // the cursor past its last row.
        if (c.moveToFirst()) {
            do
                ids.add(c.getString(c.getColumnIndex("_id")));
            while (c.moveToNext());
        }
    }

    // keeps the id list in the same order as the dragged rows
    @Override
    public void drop(int from, int to) {
        super.drop(from, to);
        Log.i("drop old", ids.toString());
        // Removing before inserting keeps the indices right: with ids [a, b, c], drop(0, 2)
        // removes a to give [b, c], then inserts at 2 to give [b, c, a].
        ids.add(to, ids.remove(from));
        Log.i("drop new", ids.toString());
    }

    /**
     * Returns the list itself, so callers see later drops, and any changes they make reach the
     * adapter.
     */
    public LinkedList getIds() {
        return ids;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TrackViewHolder viewHolder;
        if (convertView == null) {

            convertView = inflater.inflate(layoutRes, parent, false);

            viewHolder = new TrackViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (TrackViewHolder) convertView.getTag();
        }

        final Cursor c = (Cursor) getItem(position);

        c.getString(c.getColumnIndex("track_id"));
        String name, type, cover, stream;

        name = c.getString(c.getColumnIndex("track_name"));
        type = c.getString(c.getColumnIndex("type"));
        cover = c.getString(c.getColumnIndex("artwork"));
        stream = c.getString(c.getColumnIndex("stream"));

        viewHolder.title.setText(name);

        if (MediaType.MEDIA.name().equals(type))
            imageLoader.loadCover(stream + "", viewHolder.image, false);
        else
            imageLoader.loadUrl(cover, viewHolder.image);

        return convertView;
    }

}
