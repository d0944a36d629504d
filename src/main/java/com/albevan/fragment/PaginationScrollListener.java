/*
 * Endless-scroll trigger for PaginatedListFragment. EndlessScrollListener calls onLoadMore, and
 * this restarts the fragment's loader only while more items remain.
 */
package com.albevan.fragment;

import android.view.View;

import com.albevan.format.EndlessScrollListener;

class PaginationScrollListener extends EndlessScrollListener
{
    final PaginatedListFragment fragment;

   PaginationScrollListener(PaginatedListFragment paginatedListFragment)
    {
        this.fragment = paginatedListFragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount)
    {
        // Loads only while the list is below scrollThreshold and fewer items have arrived than
        // totalCount. For example, 300 items of 500 loads again, but 1000 items or totalCount 0
        // does not.
        if ((totalItemsCount < fragment.scrollThreshold) && (fragment.getLoadedCount() < fragment.totalCount))
        {
            // This uses the fragment's own LoaderManager, while onCreateView starts its load
            // through the activity's.
            fragment.getLoaderManager().restartLoader(fragment.loaderId, null, fragment.loaderCallbacks).forceLoad();
        } else
        {
            fragment.gridView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        }
    }
}
