/*
 * Click handler with an empty body. Setting it on the pagination bar makes the bar clickable, so
 * taps on the bar are consumed there.
 */
package com.albevan.fragment;

import android.view.View;

class NoopClickListener implements View.OnClickListener
{
    final PaginatedListFragment fragment;


    NoopClickListener(PaginatedListFragment paginatedListFragment)
    {
        this.fragment=paginatedListFragment;
    }

    @Override
    public void onClick(View view)
    {
    }
}
