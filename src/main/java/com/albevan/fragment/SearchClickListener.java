/*
 * Runs SearchFragment's search when the search button is pressed.
 */
package com.albevan.fragment;

import android.view.View;

class SearchClickListener implements View.OnClickListener
{
    final SearchFragment searchFragment;

    SearchClickListener( SearchFragment searchFragment)
    {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(View v)
    {
        searchFragment.performSearch();
    }
}
