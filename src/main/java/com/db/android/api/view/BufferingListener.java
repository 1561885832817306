/*
 * Stores each buffering update from the media player on the video view, replacing the previous
 * percentage.
 */
package com.db.android.api.view;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	private final DBVideoView view;

	BufferingListener(DBVideoView view) {
		this.view = view;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
		view.bufferPercentage = percent;
	}
}
