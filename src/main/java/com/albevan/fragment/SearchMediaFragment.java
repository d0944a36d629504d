/*
 * Lists device videos from MediaStore whose title contains the EXTRA_QUERY text, through a
 * CursorLoader on the platform LoaderManager. onCreate stores the query. onCreateView finds the
 * grid and calls setupAdapter, which attaches an empty cursor adapter and restarts the loader.
 * createLoader then builds the query, and clicks go to SearchItemClickListener.
 */
package com.albevan.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.adapter.VideoCursorAdapter;
import com.albevan.app.SortOrder;
import com.albevan.ui.VideoMediaFragment;

public class SearchMediaFragment extends VideoMediaFragment {

    /**
     * Taken from a fixed string's hashCode, so the id is the same on every run and for every
     * instance.
     */
    protected static int loaderId = "SearchMedia".hashCode();

    public static SearchMediaFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("EXTRA_QUERY", query);
        SearchMediaFragment frag = new SearchMediaFragment();
        frag.setArguments(args);
        return frag;
    }

    private String query;

    @Override
    protected Loader createLoader(int id, Bundle args) {

        String[] selectionArgs = null;
        String selection = null;

        String sortOrder = SortOrder.getSortOrderMedia(getActivity());


        // A null or empty query leaves selection null, so every video is listed. Otherwise the
        // query is wrapped in % for LIKE, so "cat" also matches "Concatenate". Any % or _ typed by
        // the user acts as a wildcard. The value is bound as an argument, not spliced into the
        // SQL.
        if (!TextUtils.isEmpty(query)) {
            selectionArgs = new String[]{"%" + query + "%"};
            selection = MediaStore.Video.Media.TITLE + " like ?";
        }

        Log.i("getCursorLoader", query + "");
        Log.i("getCursorLoader", selection + "");

        // A null projection returns all columns, which the adapter and playCursor read by name.
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, sortOrder);

    }

    @Override
    protected void setupAdapter() {
        String[] fromColumns = {MediaStore.Video.VideoColumns.TITLE};
        int[] toFields = {R.id.title};
        // The adapter starts with a null cursor, so the grid is empty until a loaded cursor is put
        // in.
        adapter = new VideoCursorAdapter(getActivity(), R.layout.row_video, null, fromColumns, toFields);
        gridView.setAdapter(adapter);
        // restartLoader drops any earlier loader under this id, so the current query is used
        // instead of an older result.
        getActivity().getLoaderManager().restartLoader(loaderId, null,
                this);
        gridView.setOnItemClickListener(new SearchItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            query = args.getString("EXTRA_QUERY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(getLayoutResId(), container, false);
        gridView = (AbsListView) rootView.findViewById(R.id.grid);
        // gridView must be set before setupAdapter, which attaches the adapter and click listener
        // to it.
        setupAdapter();
        return rootView;
    }

}
