/*
 * Lists device videos from MediaStore, limited to one folder unless the folder argument equals the
 * localized "all" label. newInstance stores the folder under EXTRA_ID, and onCreate reads it back
 * together with the label. createLoader builds the CursorLoader from both values, so onCreate must
 * run before the loader is created.
 */
package com.albevan.ui;

import android.content.CursorLoader;
import android.content.Loader;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.app.SortOrder;

public class FolderVideoFragment extends VideoMediaFragment {
    private String folderName;
    private String allLabel;

    @Override
    protected Loader createLoader(int id, Bundle args) {
        String sortOrder = SortOrder.getSortOrderMedia(getActivity());

        String selection = null;
        String[] selectionArgs = null;
        // The "all" entry shows every video; any other entry filters by folder.
        if (!allLabel.equals(folderName)) {
            // The folder name is bound as the argument of ?, so names with quotes need no
            // escaping. Example: folder Camera gives bucket_display_name = ? with ["Camera"].
            selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
            selectionArgs = new String[] { folderName };
        }

        return new CursorLoader(
                getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                selection,
                selectionArgs,
                sortOrder);
    }

    public static FolderVideoFragment newInstance(String folderName) {
        Bundle bd = new Bundle();
        bd.putString("EXTRA_ID", folderName);
        FolderVideoFragment fragment = new FolderVideoFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both fields must be set before createLoader runs, or the equals call on allLabel throws
        // NullPointerException.
        folderName = getArguments().getString("EXTRA_ID");
        allLabel = getString(R.string.all);
        super.onCreate(savedInstanceState);
    }
}
