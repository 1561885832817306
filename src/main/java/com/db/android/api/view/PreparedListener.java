/*
 * When preparation ends, this marks the view prepared, allows pause and both seeks, and records
 * the video size before the view's own listener hears of it.
 */
package com.db.android.api.view;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	private final DBVideoView view;

	PreparedListener(DBVideoView view) {
		this.view = view;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		view.currentState = DBVideoView.STATE_PREPARED;
		view.canPauseFlag = true;
		view.canSeekBackwardFlag = true;
		view.canSeekForwardFlag = true;
		view.videoWidth = mediaPlayer.getVideoWidth();
		view.videoHeight = mediaPlayer.getVideoHeight();
		if (view.mOnPreparedListener != null) {
			view.mOnPreparedListener.onPrepared(mediaPlayer);
		}
		if (view.seekPosition != 0) {
			view.seekTo(view.seekPosition);
		}
		// Playback starts here only if playing is the target state; otherwise the view waits,
		// prepared.
		if (view.targetState == DBVideoView.STATE_PLAYING) {
			view.start();
		}
	}
}
