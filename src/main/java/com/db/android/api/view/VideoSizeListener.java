/*
 * Keeps the video view's recorded width and height in step with size changes reported by the media
 * player.
 */
package com.db.android.api.view;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	private final DBVideoView view;

	VideoSizeListener(DBVideoView view) {
		this.view = view;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
		view.videoWidth = width;
		view.videoHeight = height;
	}
}
