/*
 * Handles a playlist-creation result: success restarts loader 12345 with the activity as callbacks
 * so its data is loaded again, and failure shows a long toast.
 */
package com.albevan.activity;

import android.widget.Toast;

import com.dhanapps.tube.movie.mate.apps.R;

class PlaylistCreateCallback implements Runnable {
	final boolean success;
	final PlaylistExistsRunnable parent;
	PlaylistCreateCallback(PlaylistExistsRunnable parent, boolean success) {
		this.parent = parent;
		this.success = success;
	}

	@Override
	public void run() {
		if(success)
			parent.activity.getLoaderManager().restartLoader(12345, null, parent.activity);
		
		else
			Toast.makeText(
					parent.context,
					R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
		
	}
}
