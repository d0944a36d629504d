/*
 * Positive-button handler of the add-bookmark dialog: it starts a new thread running
 * BookmarkAddTask, so the database write stays off the UI thread.
 */
package com.albevan.activity;

import android.app.Activity;
import android.content.DialogInterface;

class BookmarkConfirmListener implements DialogInterface.OnClickListener {

	final Activity activity;
	final OwnerActivity parent;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(new BookmarkAddTask(this)).start();
	}
	BookmarkConfirmListener(OwnerActivity parent, final Activity activity) {
		this.parent= parent;
		this.activity = activity;
	}
}
