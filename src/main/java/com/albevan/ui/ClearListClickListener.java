/*
 * Dialog button handler that removes the adapter's current ids from the fragment's named playlist
 * through FavoriteDao.removeFromPlaylist. It then swaps in a fresh FavoriteFragment and dismisses
 * the dialog. The ids are read from the adapter at click time, so they match what the list shows
 * then.
 */
package com.albevan.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.albevan.adapter.PlaylistCursorAdapter;
import com.albevan.db.FavoriteDao;

import java.util.LinkedList;

class ClearListClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final FavoriteFragment fragment;
    final PlaylistCursorAdapter playlistAdapter;

    ClearListClickListener(FavoriteFragment favoriteFragment, PlaylistCursorAdapter playlistCursorAdapter, Activity activity) {
        fragment = favoriteFragment;
        playlistAdapter = playlistCursorAdapter;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        LinkedList list = playlistAdapter.getIds();
        FavoriteDao.removeFromPlaylist(activity, list, fragment.playlistName);
        fragment.replaceFragment(new FavoriteFragment());
        dialog.dismiss();
    }
}
