/*
 * Paginated list of one user's videos. EXTRA_ID is read as the user id and sent with currentPage
 * to loadUserVideos. A click plays the adapter's tracks starting from the clicked row.
 */
package com.albevan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.albevan.controller.VimeoTrackLoader;
import com.albevan.format.MediaUtils;

import java.util.List;

public class PlaylistFragment extends PaginatedListFragment {

    public static PlaylistFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("EXTRA_ID", id);
        PlaylistFragment frag = new PlaylistFragment();
        frag.setArguments(args);
        return frag;
    }

    private String channelId;
    private VimeoTrackLoader repository;

    public PlaylistFragment() {
        // Both flags are set in the constructor so they are in place before the base-class
        // lifecycle methods run.
        this.autoLoadEnabled = true;
        useTopPagination = true;
    }

    @Override
    protected List loadItems() {
        return repository.loadUserVideos(channelId, currentPage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        channelId = getArguments().getString("EXTRA_ID");
        // Set before super.onCreate so channelId and repository are ready if the base class
        // starts a load there.
        repository = new VimeoTrackLoader(getActivity(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        MediaUtils.playAdapter(getActivity(), adapter, pos);
    }
}
