/*
 * Retries a failed list load when the error view is tapped.
 */
package com.albevan.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PaginatedListFragment fragment;

    RetryClickListener(PaginatedListFragment paginatedListFragment) {
        this.fragment = paginatedListFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.errorView.setVisibility(View.GONE);
        // initLoader reuses an existing loader with this id if there is one, and forceLoad makes
        // it load again.
        fragment.getLoaderManager().initLoader(fragment.loaderId, null, fragment.loaderCallbacks).forceLoad();
    }
}
