/*
 * Turns a suggestion cursor row into the text placed in the search box.
 */
package com.albevan.fragment;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;

class SuggestionConverter implements SimpleCursorAdapter.CursorToStringConverter
{
    final SearchFragment searchFragment;

    SuggestionConverter(SearchFragment searchFragment)
    {
        this.searchFragment = searchFragment;
    }

    @Override
    public CharSequence convertToString(Cursor cursor)
    {
        // Reads the name column, which getSuggestions includes in its projection.
        return cursor.getString(cursor.getColumnIndex("name"));
    }
}
