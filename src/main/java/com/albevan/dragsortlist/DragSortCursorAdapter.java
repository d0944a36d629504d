/*
 * Adds a reorderable view over a SimpleCursorAdapter: order maps each list position to a cursor
 * row, drop moves one entry, and every getItem, getItemId and getView call goes through that map.
 * The order lives only in memory; this class never rewrites the cursor or its table.
 */
package com.albevan.dragsortlist;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import java.util.ArrayList;

/**
 * Cursor adapter whose rows can be moved: list positions are mapped onto cursor positions.
 */
public class DragSortCursorAdapter extends SimpleCursorAdapter {
    private final ArrayList<Integer> order = new ArrayList<Integer>();

    public DragSortCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    // A cursor of another size starts again in its own order.
    private ArrayList<Integer> positions() {
        // Size is the only change detected: a new cursor with the same row count keeps the old
        // order.
        if (order.size() != getCount()) {
            order.clear();
            for (int i = 0; i < getCount(); i++)
                order.add(i);
        }
        return order;
    }

    // moves the row at list position from to list position to
    public void drop(int from, int to) {
        // remove shifts later entries left before add inserts, so to is a position in the
        // shortened list; e.g. [0,1,2,3] with drop(0,2) becomes [1,2,3], then [1,2,0,3].
        positions().add(to, positions().remove(from));
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(positions().get(position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(positions().get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(positions().get(position), convertView, parent);
    }
}
