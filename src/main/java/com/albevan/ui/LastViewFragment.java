package com.albevan.ui;

import android.content.CursorLoader;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.adapter.LastViewCursorAdapter;
import com.albevan.db.MyProvider;

public class LastViewFragment extends BaseLoaderFragment {
    /**
     * Seeded from a string hash and static, so all instances share the id and restartLoader
     * replaces an earlier instance's loader.
     */
    protected static int loaderId = "MainLastView".hashCode();
    protected AbsListView gridView;

    @Override
    protected Loader createLoader(int id, Bundle args) {
        // Newest first: date_added defaults to CURRENT_TIMESTAMP text, which sorts in time order.
        return new CursorLoader(
                getActivity(),
                MyProvider.lastViewUri,
                null,
                null,
                null,
                "date_added DESC");
    }

    // The same id on each call, so restartLoader replaces the loader of an earlier view.
    protected int getLoaderId() {
        return loaderId;
    }

    protected void setupAdapter() {
        String from[] = {"track_name"};
        int to[] = {R.id.title};

        // Built with no cursor, so the grid stays empty until one is supplied; track_name fills
        // R.id.title.
        adapter = new LastViewCursorAdapter(getActivity(),
                R.layout.row_video, null, from, to);
        gridView.setAdapter(adapter);
        getActivity().getLoaderManager().restartLoader(getLoaderId(),
                null, this);
        gridView.setOnItemClickListener(new LastViewItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(getLayoutResId(), container, false);
        gridView = (AbsListView) fragmentView.findViewById(R.id.grid);
        setupAdapter();
        return fragmentView;
    }
}
