/*
 * Click handler that opens MakePlaylistActivity from MoveToPlaylistActivity and waits for a
 * result, so the reply comes back to that activity's result callback.
 */
package com.albevan.activity;

import android.content.Intent;
import android.view.View;

class MakePlaylistClickListener implements View.OnClickListener
{
	final MoveToPlaylistActivity activity;
	
	MakePlaylistClickListener(MoveToPlaylistActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(activity, MakePlaylistActivity.class);
		
		// 3340 is the request code, and the activity's result handling must check for this same
		// value to recognize the reply.
		activity.startActivityForResult(intent, 3340);
	}
}
