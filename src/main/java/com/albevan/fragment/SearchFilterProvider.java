/*
 * Supplies suggestion cursors for the search box's adapter by delegating each filter run to
 * SearchFragment.getSuggestions.
 */
package com.albevan.fragment;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

class SearchFilterProvider implements FilterQueryProvider
{
    final SearchFragment searchFragment;

    SearchFilterProvider( SearchFragment searchFragment)
    {
        this.searchFragment = searchFragment;
    }

    @Override
    public Cursor runQuery(CharSequence constraint)
    {
        return searchFragment.getSuggestions(constraint);
    }
}
