/*
 * Sets the hidden flag so onResume leaves the ball gone, then hides it at once.
 */
package com.ixdaro.sdk.user;

import android.view.View;

/**
 * Hides the float ball until the next login.
 */
public class HideFloatBallAction implements View.OnClickListener {
	private final UserCenterActivity activity;

	public HideFloatBallAction(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.getUserManager().hideFloatBall();
	}
}
