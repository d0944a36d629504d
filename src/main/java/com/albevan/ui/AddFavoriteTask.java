/*
 * Runnable that asks FavoriteDao.createPlaylist to create a playlist named by the holder's
 * fragment. Only when that returns true does it reset the stored favorite spinner position to 0
 * and broadcast ACTION_UPDATE_MAIN_FAVORITE.
 */
package com.albevan.ui;

import android.content.Intent;

import com.albevan.db.FavoriteDao;
import com.albevan.format.MediaUtils;

class AddFavoriteTask implements Runnable {
    final DeleteClickListener holder;

    AddFavoriteTask(DeleteClickListener deleteClickListener) {
        holder = deleteClickListener;
    }

    @Override
    public void run() {
        if (FavoriteDao.createPlaylist(holder.context.getApplicationContext(), holder.fragment.playlistName)) {
            MediaUtils.putPreferenceInt(holder.context, "SPINNER_POSITION_FAVORITE", 0);
            holder.context.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
        }
    }
}
