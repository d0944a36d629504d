/*
 * Click listener for the bookmark button that asks for confirmation in a dialog naming the track.
 * OK hands off to BookmarkConfirmListener, which starts the save on a new thread, and Cancel goes
 * to DismissDialogListener. The content type captured by BookmarkCheckTask later decides whether
 * the track or its channel is saved.
 */
package com.albevan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.model.ContentType;

class OwnerActivity implements View.OnClickListener{
	final ContentType contentType;
	final BookmarkCheckTask parent;
	OwnerActivity(BookmarkCheckTask parent, ContentType contentType) {
		this.parent = parent;
		this.contentType = contentType;
	}

	@Override
	public void onClick(View v) {
		final Activity activity = parent.activity;
		if(activity==null) return;
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				activity);
		String message = activity
				.getString(R.string.add_to_bookmark_msg)
				+ parent.activity.track.getTitle() + " ?";
		dialogBuilder.setTitle(R.string.add_to_bookmark_title);
		dialogBuilder.setMessage(message);
		dialogBuilder
				.setPositiveButton(
						R.string.ok,
						new BookmarkConfirmListener(this, activity));
		dialogBuilder.setNegativeButton(R.string.cancel,
				new DismissDialogListener(this));
		dialogBuilder.create().show();
	}
}
