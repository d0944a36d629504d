/*
 * Background loader that builds a map from video folder name to a file path by querying
 * MediaStore's external video table. onStartLoading forces a load whenever the loader starts, and
 * loadInBackground returns the map built by loadVideoFolders.
 */
package com.albevan.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashMap;

final class VideoFolderLoader extends AsyncTaskLoader {

    /**
     * Used for the content resolver query. VideoLoaderFactory passes the same context for both
     * parameters.
     */
    final Context appContext;

    VideoFolderLoader(Context context, Context applicationContext) {
        super(context);
        this.appContext = applicationContext;
    }

    /**
     * Each row overwrites the entry for its folder, so the map keeps one path per folder name: the
     * last row the cursor returns. For example, three videos in one folder give one entry.
     */
    public HashMap loadVideoFolders() {
        HashMap contents = new HashMap();

        String[] strArrProjection = new String[]{MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DATA};
        // A null cursor gives an empty map.
        Cursor c = appContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, strArrProjection, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String folderName = c.getString(c.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
                    String path = c.getString(c.getColumnIndex(MediaStore.Video.VideoColumns.DATA));

                    // Concatenating with an empty string turns a null path into the text "null".
                    contents.put(folderName, "" + path);
                } while (c.moveToNext());
            }

            c.close();

        }
        return contents;
    }
    /**
     * The LoaderManager calls this for a loader it kept waiting behind a running one; the load
     * starts here.
     */
    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public Object loadInBackground()  {
        return loadVideoFolders();
    }
}
