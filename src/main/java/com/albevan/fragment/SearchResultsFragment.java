/*
 * Paged video search. Each load calls VimeoTrackLoader.searchVideos with the query and page, and
 * tapping a result starts playback through MediaUtils.playAdapter from that position.
 */
package com.albevan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.albevan.controller.VimeoTrackLoader;
import com.albevan.format.MediaUtils;

import java.util.List;

public class SearchResultsFragment extends PaginatedListFragment {
    private VimeoTrackLoader dataSource;

    public static SearchResultsFragment newInstance(String query) {
        Bundle b = new Bundle();
        b.putString("EXTRA_QUERY", query);
        SearchResultsFragment trackFragment = new SearchResultsFragment();
        trackFragment.setArguments(b);
        return trackFragment;
    }

    @Override
    protected List loadItems() {
        return dataSource.searchVideos(query, page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // dataSource is assigned before super.onCreate reads the arguments.
        dataSource = new VimeoTrackLoader(getActivity(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The whole adapter and the tapped position are passed, so playback can refer to the other
        // loaded items.
        MediaUtils.playAdapter(getActivity(), adapter, position);
    }
}
