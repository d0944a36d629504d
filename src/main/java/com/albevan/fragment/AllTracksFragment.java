/*
 * Shows categories in a grid with automatic loading turned off. The view is built here and a fresh
 * load is forced every time it is created. A click opens the chosen category through openContent.
 */
package com.albevan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.adapter.CategoryAdapter;
import com.albevan.controller.VimeoTrackLoader;
import com.albevan.model.ContentType;
import com.albevan.model.Track;

import java.util.List;

public class AllTracksFragment extends PaginatedListFragment {

    private VimeoTrackLoader repository;

    public AllTracksFragment() {
        this.autoLoadEnabled = false;
        useTopPagination = false;
    }

    @Override
    protected List loadItems() {
        return repository.loadCategories();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        repository = new VimeoTrackLoader(getActivity(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.fragment_grid_2, container, false);

        // errorView outlives each view recreation. A view that still has a parent cannot be added
        // again, so its old parent is emptied first. removeAllViews drops every child of that
        // parent, not only errorView.
        ViewGroup parent = (ViewGroup) errorView.getParent();

        if (parent != null) {
            parent.removeAllViews();
        }

        ((ViewGroup) contentView).addView(errorView);
        ((ViewGroup) contentView).addView(progressBar);

        gridView = (AbsListView) contentView.findViewById(R.id.grid);
        gridView.setOnItemClickListener(this);
        adapter = new CategoryAdapter(getActivity());
        gridView.setAdapter(adapter);
        // Destroying first discards any earlier loader and result under this id. forceLoad then
        // starts loadItems at once instead of waiting for the loader to start.
        getActivity().getSupportLoaderManager().destroyLoader(loaderId);
        getActivity().getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks).forceLoad();
        return contentView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {

        // The category adapter's items are Track objects, and the chosen one is passed on to
        // openContent as a Track.
        Track track = (Track) parent.getItemAtPosition(position);

        openContent(ContentType.CATEGORIES, track);

    }
}
