/*
 * Runs on the activity's handler after a bookmark save and hides the bookmark button only on
 * success, so a failed save leaves it available for another try.
 */
package com.albevan.activity;

import android.view.View;

class BookmarkResultTask implements Runnable {
	final boolean success;
	final BookmarkAddTask parent;
	BookmarkResultTask(BookmarkAddTask parent, boolean success) {
		this.parent = parent;
		this.success = success;
	}

	@Override
	public void run() {
		if (success && parent.parent.parent.parent.activity.bookmarkButton != null)
			parent.parent.parent.parent.activity.bookmarkButton.setVisibility(View.GONE);
	
	}
}
