/*
 * Opens the user center from the game's activity; UserManager ignores the tap when no one is
 * logged in.
 */
package com.ixdaro.sdk.user;

import android.app.Activity;
import android.view.View;

public class FloatBallClickListener implements View.OnClickListener {
	private final Activity gameActivity;

	public FloatBallClickListener(Activity gameActivity) {
		this.gameActivity = gameActivity;
	}

	@Override
	public void onClick(View view) {
		UserManager.getInstance().enterUserCenter(gameActivity);
	}
}
