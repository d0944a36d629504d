/*
 * Paged channel search. The query comes from the EXTRA_QUERY argument, and PaginatedListFragment's
 * loader calls loadItems for each page. Tapping a result opens that channel's content.
 */
package com.albevan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.albevan.controller.VimeoTrackLoader;
import com.albevan.model.ContentType;
import com.albevan.model.Track;

import java.util.List;

public class ChannelSearchFragment extends PaginatedListFragment {
    private VimeoTrackLoader dataSource;

    public static ChannelSearchFragment newInstance(String query) {
        Bundle b = new Bundle();
        b.putString("EXTRA_QUERY", query);
        ChannelSearchFragment trackFragment = new ChannelSearchFragment();
        trackFragment.setArguments(b);
        return trackFragment;
    }

    @Override
    protected List loadItems() {
        // query is copied from EXTRA_QUERY by the base onCreate, and page starts at 1 in the base
        // constructor.
        return dataSource.loadSearchChannels(query, page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // dataSource is created here, before super.onCreate, so it exists before any load can call
        // loadItems.
        dataSource = new VimeoTrackLoader(getActivity(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are Track objects, so the cast holds for any tapped row.
        Track c = (Track) parent.getItemAtPosition(position);
        openContent(ContentType.CHANNEL, c);
    }
}
