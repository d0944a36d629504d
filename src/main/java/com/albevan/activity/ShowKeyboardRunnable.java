/*
 * Shows the soft keyboard for the playlist name field through the system input method service,
 * passing flags 0.
 */
package com.albevan.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final MakePlaylistActivity activity;

    ShowKeyboardRunnable(MakePlaylistActivity makePlaylistActivity) {
        activity = makePlaylistActivity;
    }

    @Override
    public void run() {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.playlistNameInput, 0);
    }
}
