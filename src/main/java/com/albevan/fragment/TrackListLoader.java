/*
 * AsyncTaskLoader that hands the work to a PaginatedListFragment's loadItems. That method runs on
 * the loader's worker thread, and the list it returns is the load result.
 */
package com.albevan.fragment;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

public class TrackListLoader extends AsyncTaskLoader {

    private PaginatedListFragment source;

    public TrackListLoader(Context context, PaginatedListFragment source) {
        super(context);
        this.source = source;
    }

    @Override
    public List loadInBackground() {
        return queryTracks();
    }

    public List queryTracks() {
        return source.loadItems();
    }
}
