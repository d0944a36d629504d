/*
 * Cursor adapter for the playlist rows of MoveToOtherPlaylistActivity. SimpleCursorAdapter copies
 * each column named in from into the view whose id sits at the same index in to.
 */
package com.albevan.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.dhanapps.tube.movie.mate.apps.R;

public class MoveToOtherPlaylistAdapter extends SimpleCursorAdapter
{
	final MoveToOtherPlaylistActivity activity;

	public MoveToOtherPlaylistAdapter(MoveToOtherPlaylistActivity activity, Context context, int layout,
			Cursor c, String[] from, int[] to, int flags)
	{
		// from and to are paired by index, so column from[i] is written into view to[i], and both
		// arrays need the same length.
		super(context, layout, c, from, to, flags);
		
		this.activity = activity;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(layout, null);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		// The superclass does all of the column-to-view binding for this row.
		super.bindView(view, context, cursor);
		
		TextView title = (TextView)view.findViewById(R.id.title);
	}
}
