/*
 * The OK handler keeps the activity and fragment for RemoveFavoriteTask, which receives this
 * listener. FavoriteFragment also passes one to AddFavoriteTask once a playlist has been named, so
 * the same pair serves both tasks.
 */
package com.albevan.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Confirms the removal of the shown playlist; the removal runs on a new thread.
 */
class DeleteClickListener implements DialogInterface.OnClickListener {
    final Activity context;
    final FavoriteFragment fragment;

    DeleteClickListener(Activity activity, FavoriteFragment favoriteFragment) {
        context = activity;
        fragment = favoriteFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        new Thread(new RemoveFavoriteTask(this)).start();
    }
}
