/*
 * Runnable that asks FavoriteDao.removePlaylist to drop the playlist named by the holder's
 * fragment. On a true result it resets the favorite spinner position preference to 0 and
 * broadcasts ACTION_UPDATE_MAIN_FAVORITE.
 */
package com.albevan.ui;

import android.content.Intent;

import com.albevan.db.FavoriteDao;
import com.albevan.format.MediaUtils;

class RemoveFavoriteTask implements Runnable {
    final DeleteClickListener holder;

    RemoveFavoriteTask(DeleteClickListener deleteClickListener) {
        holder = deleteClickListener;
    }

    @Override
    public void run() {
        if (FavoriteDao.removePlaylist(holder.context.getApplicationContext(), holder.fragment.playlistName)) {
            MediaUtils.putPreferenceInt(holder.context, "SPINNER_POSITION_FAVORITE", 0);
            holder.context.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
        }
    }
}
