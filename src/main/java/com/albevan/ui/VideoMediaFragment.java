/*
 * Shows every video in MediaStore's external collection in a grid. onCreateView inflates the
 * layout, finds the grid and calls setupAdapter. setupAdapter attaches an empty cursor adapter,
 * restarts the loader with this fragment as callbacks and sets the click handler, while
 * createLoader supplies the CursorLoader.
 */
package com.albevan.ui;

import android.content.CursorLoader;
import android.content.Loader;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.adapter.VideoCursorAdapter;

public class VideoMediaFragment extends BaseLoaderFragment {
    /**
     * Static and shared across instances, so restartLoader replaces an earlier instance's loader
     * instead of adding another.
     */
    protected static int videoLoaderId = "VideoMedia".hashCode();

    // The same id on each call, so restartLoader replaces the loader of an earlier view.
    private int getLoaderId() {
        return videoLoaderId;
    }

    @Override
    protected Loader createLoader(int id, Bundle args) {
        // With no projection, selection or sort, every column of every video comes back in the
        // provider's default order.
        return new CursorLoader(
                getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                null);
    }

    protected void setupAdapter() {
        String from[] = {"title"};
        int to[] = {R.id.title};

        // Starts with a null cursor; the title column is bound to R.id.title in row_video.
        adapter = new VideoCursorAdapter(getActivity(),
                R.layout.row_video, null, from, to);
        gridView.setAdapter(adapter);
        // getLoaderId is private, so subclasses such as FolderVideoFragment restart under the same
        // shared id while supplying their own createLoader.
        getActivity().getLoaderManager().restartLoader(getLoaderId(),
                null, this);
        gridView.setOnItemClickListener(new VideoItemClickListener(this));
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
