/*
 * Saves a bookmark for the track shown in NewWindowActivity, reached back through the confirm
 * listener, click listener and check task, then posts the result on the activity's handler.
 */
package com.albevan.activity;

import com.albevan.db.FavoriteDao;
import com.albevan.model.ContentType;

class BookmarkAddTask implements Runnable{
	final BookmarkConfirmListener parent;
	BookmarkAddTask(BookmarkConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		String name = parent.parent.parent.activity.track.getTitle();
		String key = parent.parent.parent.activity.track.getId();
		// For a CHANNEL bookmark the channel title and id replace the track's own, so the channel
		// itself is saved.
		if (ContentType.CHANNEL == parent.parent.contentType) {
			name = parent.parent.parent.activity.track.getChannelTitle();
			key = parent.parent.parent.activity.track.getChannelId();
		}
			
		boolean ok = FavoriteDao.addBookmark(parent.activity, parent.parent.parent.activity.track.getType(),
				parent.parent.contentType, name, key);
		parent.parent.parent.activity.handler.post(new BookmarkResultTask(this, ok));
	
	}
}
