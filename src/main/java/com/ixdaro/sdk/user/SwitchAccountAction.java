/*
 * The user and the float ball are dropped before the user center page itself is finished.
 */
package com.ixdaro.sdk.user;

import android.view.View;

/**
 * Logs the player out, which the game hears through the logout callback it gave at login.
 */
public class SwitchAccountAction implements View.OnClickListener {
	private final UserCenterActivity activity;

	public SwitchAccountAction(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.getUserManager().logout(activity);
		activity.finish();
	}
}
