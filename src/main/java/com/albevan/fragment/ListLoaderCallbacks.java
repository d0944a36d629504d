/*
 * Receives the results of PaginatedListFragment's list loader and updates that fragment's views.
 * onCreateLoader shows the progress bar and builds a TrackListLoader bound to the fragment.
 * onLoadFinished appends the new items to the adapter, adds their count to loadedCount and, in
 * top-pagination mode, hides page buttons once a page comes back short. It then always hides the
 * progress bar and hands the list to the fragment's onItemsLoaded hook.
 */
package com.albevan.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dhanapps.tube.movie.mate.apps.R;

import java.util.List;

class ListLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final PaginatedListFragment fragment;

    ListLoaderCallbacks(PaginatedListFragment paginatedListFragment) {
        this.fragment = paginatedListFragment;
    }

    /**
     * A null list is the failure case and shows errorView. An empty list is a success that adds
     * nothing.
     */
    public void onListLoaded(Loader loader, List list) {
        if (list != null) {
            if (fragment.adapter != null) {
                fragment.adapter.addAll(list);
                fragment.adapter.notifyDataSetChanged();
            }
            int size = list.size();
            // This running total is what PaginationScrollListener compares with totalCount before
            // it asks for more.
            fragment.addLoadedCount(size);
            Log.i("onLoadFinished()", "" + size);


            if (fragment.useTopPagination) {

                // An empty first page means the query has no results, so every page button is
                // hidden. An empty later page changes nothing here.
                if (size == 0 && fragment.currentPage==1) {

                    Toast.makeText(fragment.getActivity(), R.string.nothing_found,
                            Toast.LENGTH_SHORT).show();

                    for (int i = 0; i < fragment.pageViews.size(); i++) {
                        ((TextView) fragment.pageViews.get(i)).setVisibility(View.GONE);
                    }
                } else if (size > 0 && size < 25) {

                    // When the only page is short, the bar is hidden and the grid's 65px top
                    // margin from setupPagination is removed.
                    if (fragment.currentPage == 1) {
                        fragment.paginationView.setVisibility(View.GONE);

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.gridView.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        fragment.gridView.setLayoutParams(layoutParams);

                    } else {
                        // Index i holds button i+1, so starting at currentPage hides every button
                        // after the current one. For example, currentPage 3 hides indices 3 to 9,
                        // which are buttons 4 to 10.
                        for (int i = fragment.currentPage; i < fragment.pageViews.size(); i++) {
                            ((TextView) fragment.pageViews.get(i)).setVisibility(View.GONE);
                        }

                    }
                }
            }
        } else {
            fragment.errorView.setVisibility(View.VISIBLE);
        }
        fragment.progressBar.setVisibility(View.GONE);
        // Subclasses receive the list even when it is null.
        fragment.onItemsLoaded(list);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        return new TrackListLoader(fragment.getActivity(), fragment);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onListLoaded(loader, (List) data);
    }
}
