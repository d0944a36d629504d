/*
 * Reports the result from AddToPlaylistTask with a short toast naming the track, then finishes
 * MoveToPlaylistActivity whether or not the add succeeded.
 */
package com.albevan.activity;

import android.app.Activity;
import android.widget.Toast;

import com.dhanapps.tube.movie.mate.apps.R;

class FavoriteAddResultTask implements Runnable{
	final boolean success;
	final AddToPlaylistTask parent;
	FavoriteAddResultTask(AddToPlaylistTask parent, boolean success) {
		this.parent = parent;
		this.success = success;
	}

	@Override
	public void run() {
		if (success) {
			Toast.makeText(
					parent.activity,
					parent.activity.track.getTitle()
							+ " "
							+ parent.activity.getResources().getString(
									R.string.added_in_favorite),
					Toast.LENGTH_SHORT).show();
			// RESULT_OK is set only on success; after a failure the caller receives the default
			// cancelled result.
			parent.activity.setResult(Activity.RESULT_OK);
		} else
			Toast.makeText(
					parent.activity,
					parent.activity.track.getTitle()
							+ " "
							+ parent.activity.getResources().getString(
									R.string.cannot_add_into_favorite),
					Toast.LENGTH_SHORT).show();

		parent.activity.finish();
		
	}
}
