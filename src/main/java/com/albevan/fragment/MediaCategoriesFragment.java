/*
 * Shows device video folders in a grid. onCreateView starts a loader through MediaLoaderCallbacks,
 * which stores the folder map in folders and calls bindAdapter. Taps go to CategoryClickListener.
 */
package com.albevan.fragment;

import android.app.LoaderManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.adapter.CategoryMapAdapter;
import com.albevan.ui.BaseFragment;

import java.util.HashMap;

public class MediaCategoriesFragment extends BaseFragment {
    /**
     * The id is derived from a fixed string, so every instance uses the same loader id.
     */
    private static final int CATEGORIES_LOADER_ID = "MediaCategories".hashCode();
    private AbsListView gridView;
    private View rootView;
    /**
     * MediaLoaderCallbacks binds the adapter only while this is false.
     */
    boolean dataLoaded;
    private CategoryMapAdapter adapter;


     /**
      * Maps each folder name to one file path. MediaLoaderCallbacks replaces the whole map with
      * each non-null result.
      */
     HashMap folders= new HashMap();

    /**
     * Builds a new adapter over the current folders map each time, so gridView must already be set
     * by onCreateView.
     */
    final void bindAdapter() {
        adapter = new CategoryMapAdapter(getActivity(), folders);

            gridView.setAdapter(adapter);

          gridView.setOnItemClickListener(new CategoryClickListener(this));
    }

    private LoaderManager.LoaderCallbacks loaderCallbacks = new MediaLoaderCallbacks(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_grid_2, container, false);
        this.gridView = (AbsListView) rootView.findViewById(R.id.grid);
        // This is the framework LoaderManager of the activity, not the support one. restartLoader
        // drops any earlier loader with this id, and forceLoad starts the load at once.
        getActivity().getLoaderManager().restartLoader(CATEGORIES_LOADER_ID, null, loaderCallbacks).forceLoad();



        return rootView;
    }
}
