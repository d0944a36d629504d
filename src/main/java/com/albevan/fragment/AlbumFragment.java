/*
 * Paginated list of one channel's videos. The id from EXTRA_ID and the inherited currentPage go to
 * the repository on each load. A click plays the adapter's tracks starting at the clicked one.
 */
package com.albevan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.albevan.controller.VimeoTrackLoader;
import com.albevan.format.MediaUtils;

import java.util.List;

public class AlbumFragment extends PaginatedListFragment {

    public static AlbumFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("EXTRA_ID", id);
        AlbumFragment frag = new AlbumFragment();
        frag.setArguments(args);
        return frag;
    }

    private String categoryUri;
    private VimeoTrackLoader repository;

    public AlbumFragment() {
        // Set in the constructor so the value is in place before any base-class lifecycle method
        // reads it.
        useTopPagination = true;
    }

    @Override
    protected List loadItems() {
        return repository.loadChannelVideos(categoryUri, currentPage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        categoryUri = getArguments().getString("EXTRA_ID");
        // Assigned before super.onCreate so categoryUri and repository are set if the base class
        // begins loading there.
        repository = new VimeoTrackLoader(getActivity(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        // playAdapter rotates the adapter's Track list so pos plays first.
        MediaUtils.playAdapter(getActivity(), adapter, pos);
    }
}
