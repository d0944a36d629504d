/*
 * Turns every broadcast it receives into a playlist reload on the FavoriteFragment it was built
 * with; neither the intent's action nor its extras are read.
 */
package com.albevan.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ACTION_UPDATE_MAIN_FAVORITE: a playlist was made, removed or a video moved, so the spinner and
 * the list are read again.
 */
class FavoriteUpdateReceiver extends BroadcastReceiver {
    final FavoriteFragment fragment;

    FavoriteUpdateReceiver(FavoriteFragment favoriteFragment) {
        fragment = favoriteFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.loadPlaylists();
    }
}
