/*
 * LoaderCallbacks glue: onCreateLoader delegates to the subclass's createLoader, a finished load
 * swaps its cursor into the adapter, and a reset swaps in null so the adapter lets go of the old
 * cursor. adapter must be set before the loader starts, as these callbacks use it.
 */
package com.albevan.ui;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.SimpleCursorAdapter;

/**
 * A cursor list on the activity's LoaderManager: subclasses make the loader and the adapter.
 */
public abstract class BaseLoaderFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {
    protected SimpleCursorAdapter adapter;
    protected AbsListView gridView;

    protected abstract Loader createLoader(int id, Bundle args);

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return createLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // swapCursor, unlike changeCursor, leaves the old cursor open; the CursorLoader owns it
        // and closes it.
        adapter.swapCursor((Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        adapter.swapCursor(null);
    }
}
