/*
 * Handles taps on the ten page buttons of the top pagination bar. It sets the fragment's offset
 * and currentPage for the tapped page and highlights that button. It then clears the adapter and
 * restarts the list loader under a new id, and ListLoaderCallbacks fills in the results.
 */
package com.albevan.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dhanapps.tube.movie.mate.apps.R;

import java.util.Iterator;

class PageButtonClickListener implements View.OnClickListener {
    final PaginatedListFragment fragment;
    final Activity activity;

    PageButtonClickListener(PaginatedListFragment paginatedListFragment, Activity activity) {
        this.fragment = paginatedListFragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // While a load is running, the progress bar is visible, so a tap only shows a toast and
        // changes no state.
        if (fragment.progressBar.getVisibility() == View.VISIBLE)
            Toast.makeText(activity, R.string.please_wait, Toast.LENGTH_SHORT).show();
        else {
            fragment.errorView.setVisibility(View.GONE);
            TextView pageButton = (TextView) view;

            // Button n sets currentPage to n and offset to (n-1)*25. For example, seven gives page
            // 7 and offset 150. An id outside these ten leaves both unchanged but still reloads.
            switch (view.getId()) {
                case R.id.one:
                    fragment.offset = 0;
                    fragment.currentPage = 1;
                    break;
                case R.id.two:
                    fragment.offset = 25;
                    fragment.currentPage = 2;
                    break;
                case R.id.three:
                    fragment.offset = 50;
                    fragment.currentPage = 3;
                    break;
                case R.id.four:
                    fragment.offset = 75;
                    fragment.currentPage = 4;
                    break;
                case R.id.five:
                    fragment.offset = 100;
                    fragment.currentPage = 5;
                    break;
                case R.id.six:
                    fragment.offset = 125;
                    fragment.currentPage = 6;
                    break;
                case R.id.seven:
                    fragment.offset = 150;
                    fragment.currentPage = 7;
                    break;
                case R.id.eight:
                    fragment.offset = 175;
                    fragment.currentPage = 8;
                    break;
                case R.id.nine:
                    fragment.offset = 200;
                    fragment.currentPage = 9;
                    break;
                case R.id.ten:
                    fragment.offset = 225;
                    fragment.currentPage = 10;
                    break;
            }

            // Every button is reset to white and normal weight before the tapped one is marked red
            // and bold, so exactly one button stays highlighted.
            for (Iterator iterator = fragment.pageViews.iterator(); iterator.hasNext(); ) {
                TextView tv = (TextView) iterator.next();
                tv.setTextColor(Color.WHITE);
                tv.setTypeface(null, Typeface.NORMAL);
            }
            pageButton.setTextColor(Color.RED);
            pageButton.setTypeface(null, Typeface.BOLD);
            // ListLoaderCallbacks appends results with addAll, so the old page must be cleared
            // first or the new page would be added after it.
            fragment.adapter.clear();
            // The post-increment restarts the loader under the current id and then advances it, so
            // each tap uses a fresh id. RetryClickListener and PaginationScrollListener later use
            // the advanced id.
            fragment.getActivity().getSupportLoaderManager().restartLoader(fragment.loaderId++, null, fragment.loaderCallbacks).forceLoad();
        }
    }

}
