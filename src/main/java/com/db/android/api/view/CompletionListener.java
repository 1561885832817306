/*
 * Marks the video view completed when the player reaches the end, then forwards the event to the
 * view's own completion listener.
 */
package com.db.android.api.view;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	private final DBVideoView view;

	CompletionListener(DBVideoView view) {
		this.view = view;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		view.currentState = DBVideoView.STATE_PLAYBACK_COMPLETED;
		view.targetState = DBVideoView.STATE_PLAYBACK_COMPLETED;
		if (view.userCompletionListener != null) {
			view.userCompletionListener.onCompletion(mediaPlayer);
		}
	}
}
