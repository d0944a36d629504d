/*
 * Turns scroll callbacks into page requests: when no load is pending and the last visible row is
 * within visibleThreshold of the end, it calls onLoadMore with the next page. A shrinking total
 * resets paging to startPage.
 */
package com.albevan.format;

import android.view.View;
import android.widget.AbsListView;

public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    private int visibleThreshold = 15;
    private int currentPage = 0;
    private int previousTotal = 0;
    /**
     * True while a page is pending. Starting true means the first growth of the total above
     * previousTotal counts as page 1 arriving.
     */
    private boolean loading = true;


    private int startPage = 0;

    public EndlessScrollListener() {

    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {

        // The list shrank, so it was reset: start paging over
        if (totalItemCount < previousTotal) {
            this.currentPage = startPage;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
            currentPage++;
        }

        // With threshold 15, 40 items, 10 visible and first visible 15: 40 - 10 = 30 <= 15 + 15,
        // so page currentPage + 1 is requested.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            onLoadMore(currentPage + 1, totalItemCount);
            loading = true;
        }

        // Over-scroll is on at the top and off for first positions 11 to 19. Elsewhere the
        // previous mode stays.
        if (firstVisibleItem == 0) {
            view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        } else if (firstVisibleItem > 10 && firstVisibleItem < 20) {
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
