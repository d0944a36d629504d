package com.albevan.ui;

import android.content.CursorLoader;
import android.content.Loader;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.app.SortOrder;

public class FolderVideoFragment extends VideoMediaFragment {
    private String bucketId;
    private String allLabel;

    @Override
    protected Loader createLoader(int id, Bundle args) {
        String sortOrder = SortOrder.getSortOrderMedia(getActivity());
        CursorLoader loader;

        String selection = null;
        String[] selectionArgs = null;
        // The "all" entry shows every video; any other entry filters by folder.
        if (!allLabel.equals(bucketId)) {
            // The EXTRA_ID value is bound as an argument and matched against the folder's display
            // name, not a bucket id.
            selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
            selectionArgs = new String[] { bucketId };
        }

        loader = new CursorLoader(
                getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                selection,
                selectionArgs,
                sortOrder);
        return loader;
    }

    public static FolderVideoFragment newInstance(String bucketId) {
        Bundle bd = new Bundle();
        // Passed through arguments so the folder survives fragment recreation.
        bd.putString("EXTRA_ID", bucketId);
        FolderVideoFragment fragment = new FolderVideoFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        bucketId = getArguments().getString("EXTRA_ID");
        allLabel = getString(R.string.all);
        // createLoader reads both fields, so they are filled before the parent's onCreate runs.
        super.onCreate(savedInstanceState);
    }
}
