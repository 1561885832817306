/*
 * Ties the player's life to the view's surface: creation stores the holder and opens the video, a
 * change records the new size, and destruction clears the holder and releases the player.
 */
package com.db.android.api.view;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
	private final DBVideoView view;

	SurfaceCallback(DBVideoView view) {
		this.view = view;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		view.surfaceHolder = holder;
		view.openVideo();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		view.surfaceWidth = width;
		view.surfaceHeight = height;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		view.surfaceHolder = null;
		view.releasePlayer(true);
	}
}
