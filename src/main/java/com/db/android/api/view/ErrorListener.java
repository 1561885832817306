/*
 * Puts the video view into the error state and forwards the player's error codes to its listener.
 */
package com.db.android.api.view;

import android.media.MediaPlayer;
import android.util.Log;

class ErrorListener implements MediaPlayer.OnErrorListener {
	private final DBVideoView view;

	ErrorListener(DBVideoView view) {
		this.view = view;
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		Log.d(view.TAG, "Error: " + what + "," + extra);
		view.currentState = DBVideoView.STATE_ERROR;
		view.targetState = DBVideoView.STATE_ERROR;
		if (view.mOnErrorListener != null) {
			view.mOnErrorListener.onError(mediaPlayer, what, extra);
		}
		// Returning true tells MediaPlayer the error is handled, so it does not also call the
		// completion listener.
		return true;
	}
}
