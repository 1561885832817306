package com.db.android.api.view;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	private final DBVideoView view;

	CompletionListener(DBVideoView view) {
		this.view = view;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		view.currentState = 5;
		view.targetState = 5;
		if (view.userCompletionListener != null) {
			view.userCompletionListener.onCompletion(mediaPlayer);
		}
	}
}
