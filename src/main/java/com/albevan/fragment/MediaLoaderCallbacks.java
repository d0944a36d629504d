/*
 * Connects MediaCategoriesFragment to the video-folder loader. It creates the loader through
 * VideoLoaderFactory and, when a map arrives, stores it in the fragment and binds the grid
 * adapter.
 */
package com.albevan.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import com.albevan.loader.VideoLoaderFactory;

import java.util.HashMap;

class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks
{
    final MediaCategoriesFragment fragment;

    MediaLoaderCallbacks(MediaCategoriesFragment mediaCategoriesFragment)
    {
        this.fragment = mediaCategoriesFragment;
    }

    public void onFoldersLoaded(Loader loader, HashMap mFolders)
    {
        // A null result keeps the previous map and adapter.
        if (mFolders != null) {
            fragment.folders = mFolders;
            if (!fragment.dataLoaded)
                fragment.bindAdapter();
        }
    }

    
    @Override
    public Loader onCreateLoader(int id, Bundle args)
    {
        // The application context is passed so the loader does not hold the activity.
        return VideoLoaderFactory.createVideoLoader(fragment.getActivity().
                getApplicationContext());
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onFoldersLoaded(loader, (HashMap) data);
    }

    @Override
    public void onLoaderReset(Loader arg0) {
    }


    
}
