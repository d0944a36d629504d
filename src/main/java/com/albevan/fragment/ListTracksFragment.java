/*
 * Shows comments for one video in a plain list, loaded page by page through the inherited videoId
 * and page fields. No constructor sets flags, so the base class defaults apply. Clicks are
 * accepted but do nothing.
 */
package com.albevan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.adapter.CommentAdapter;
import com.albevan.controller.VimeoTrackLoader;

import java.util.List;

public class ListTracksFragment extends PaginatedListFragment {

    public static ListTracksFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("EXTRA_ID", id);
        ListTracksFragment frag = new ListTracksFragment();
        frag.setArguments(args);
        return frag;
    }

    private VimeoTrackLoader repository;


    @Override
    protected List loadItems() {
        // Reads the inherited videoId and page fields.
        return repository.loadComments(videoId, page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the repository exists if the base class starts a load
        // there.
        repository = new VimeoTrackLoader(getActivity(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.fragment_list, container, false);

        // As in the grid fragment, errorView and progressBar move into the new content view.
        // Emptying their old parent keeps addView from getting a view that already has one.
        ViewGroup parent = (ViewGroup) errorView.getParent();

        if (parent != null) {
            parent.removeAllViews();
        }

        ((ViewGroup) contentView).addView(errorView);
        ((ViewGroup) contentView).addView(progressBar);

        gridView = (ListView) contentView.findViewById(R.id.grid);
        gridView.setOnItemClickListener(this);
        // The scroll listener, and with it the loading of later pages, is attached only when
        // paginationEnabled is true.
        if (paginationEnabled) {
            gridView.setOnScrollListener(createScrollListener());
        }
        adapter = new CommentAdapter(getActivity());
        gridView.setAdapter(adapter);
        // initLoader reuses an existing loader with this id instead of replacing it, and forceLoad
        // runs a new load on it.
        getActivity().getSupportLoaderManager().initLoader(loaderId, null, loaderCallbacks).forceLoad();
        return contentView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
    }
}
