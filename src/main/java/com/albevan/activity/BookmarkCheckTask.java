/*
 * Shows the bookmark button and gives it an OwnerActivity click listener when the track, or its
 * channel for CHANNEL content, is not yet bookmarked.
 */
package com.albevan.activity;

import android.view.View;

import com.albevan.db.FavoriteDao;
import com.albevan.model.ContentType;

class BookmarkCheckTask implements Runnable {
	final NewWindowActivity activity;
	BookmarkCheckTask(NewWindowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			ContentType type = activity.contentType;
			if (!FavoriteDao.isBookmarked(
					activity, type, ContentType.CHANNEL == type ? activity.track.getChannelTitle() : activity.track.getTitle())
					&& activity.bookmarkButton != null) {
				activity.bookmarkButton.setVisibility(View.VISIBLE);
				activity.bookmarkButton.setOnClickListener(new OwnerActivity(this, type));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
