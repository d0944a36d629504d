/*
 * Operations a player exposes so a controller view can drive playback, seeking, playlist moves,
 * repeat, favourites, volume and the hiding of the controls; toggleRepeat receives the button
 * itself.
 */
package com.albevan.controller;

import android.widget.ImageView;

import com.albevan.model.Track;

/**
 * The player that VideoControllerView drives.
 */
public interface MediaPlayerControl {
	void start();
	void pause();
	int getDuration();
	int getCurrentPosition();
	void seekTo(int pos);
	boolean isPlaying();
	int getBufferPercentage();
	boolean canPause();
	boolean canSeekBackward();
	boolean canSeekForward();
	void playNext();
	void playPrevious();
	void togglePlaylist();
	void rewind();
	void fastForward();
	void toggleRepeat(ImageView repeatButton);
	void onFavoriteClick(Track track);
	void onHideControls();
	void setVolume(int volume);
}
