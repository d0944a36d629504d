/*
 * Cursor adapter that maps the given cursor columns onto the given row views through
 * SimpleCursorAdapter and holds a reference to MoveToPlaylistActivity; bindView adds nothing to
 * the default binding.
 */
package com.albevan.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SimpleCursorAdapter;

public class PlaylistAdapter extends SimpleCursorAdapter {
    final MoveToPlaylistActivity activity;
 
    public PlaylistAdapter(MoveToPlaylistActivity activity, Context context, int layout, Cursor c,String[] from,int[] to,int flags ) {
        super(context, layout, c, from, to, flags);
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(layout, null);

    }
 
    @Override
    public void bindView(View row, Context context, Cursor cursor) {
        super.bindView(row, context, cursor);    
    }
}
