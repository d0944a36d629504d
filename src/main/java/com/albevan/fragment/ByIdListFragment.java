package com.albevan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.albevan.controller.VimeoTrackLoader;
import com.albevan.format.MediaUtils;

import java.util.List;

public class ByIdListFragment extends PaginatedListFragment {
    private VimeoTrackLoader dataSource;

    /**
     * The id is stored under EXTRA_ID, which the base onCreate copies into videoId.
     */
    public static ByIdListFragment newInstance(String id) {
        Bundle b = new Bundle();
        b.putString("EXTRA_ID", id);
        ByIdListFragment btf = new ByIdListFragment();
        btf.setArguments(b);
        return btf;
    }

    /**
     * Uses the videoId and page kept by the base class.
     */
    @Override
    protected List loadItems() {
        return dataSource.loadRelatedVideos(videoId, page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts in onCreateView, after onCreate, so dataSource is set before loadItems
        // runs.
        dataSource = new VimeoTrackLoader(getActivity(), this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaUtils.playAdapter(getActivity(), adapter, position);
    }
}
