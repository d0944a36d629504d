package com.albevan.activity;

import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;

import com.albevan.controller.PlayerCallback;
import com.albevan.controller.VimeoVideo;
import com.albevan.format.MediaUtils;

/**
 * Receives the stream lookup result and feeds the address to the media player.
 */
class StreamLoadCallback implements PlayerCallback {
    final PlayerLoader loader;

    StreamLoadCallback(PlayerLoader playerLoader) {
        loader = playerLoader;
    }

    public void onLoaded(VimeoVideo videoInfo) {
        // Never assigned, so its log line always prints null.
        String streamType = null;
        String streamUrl = videoInfo.getStreamUrl();

        // Cleared first, so an empty result leaves currentUrl null. LoadFailureHandler reads null
        // as "could not load".
        loader.activity.currentUrl = null;
        if (!TextUtils.isEmpty(streamUrl)) {
            Log.i("streamType", streamType + "");
            Log.i("streamUr", "_" + streamUrl + "_");
            loader.activity.currentUrl = streamUrl;

            try {

                // reset() before setDataSource() lets an already used player accept a new source.
                // The stream type takes effect only when set before prepare().
                loader.activity.mediaPlayer.reset();
                loader.activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                loader.activity.mediaPlayer.setDataSource(streamUrl);
                loader.activity.mediaPlayer.prepare();
                loader.activity.mediaPlayer.setOnPreparedListener(loader.preparedListener);

            } catch (Exception e) {
                e.printStackTrace();
                // An address the player cannot open counts as not loaded.
                loader.activity.currentUrl = null;
                loader.activity.showLoadError();
            }
            // Saves the track only once, guarded by trackSaved, and only when it opened.
            if (!loader.activity.trackSaved && loader.activity.currentUrl != null) {
                MediaUtils.saveInBackground(loader.activity, loader.activity.track);
            }

        } else {
            loader.activity.showLoadError();
        }
        // Cleared on every path, so touches can show controls again.
        loader.activity.loading.set(false);
    }



    /**
     * Any lookup failure shows the error and ends the loading state.
     */
    public void onError(Throwable error) {
        loader.activity.showLoadError();
        loader.activity.loading.set(false);
    }
}
