/*
 * Reads the login state before closing: with no logged-in user the game gets a cancelled login
 * result, then every tracked page is finished.
 */
package com.ixdaro.sdk.user;

import android.view.View;

/**
 * Leaves all the SDK's pages; a login not yet made is cancelled, as back does on the root page.
 */
public class CloseButtonListener implements View.OnClickListener {
	private final BaseActivity activity;

	public CloseButtonListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UserManager userManager = activity.getUserManager();
		if (userManager.getLoginedUser() == null) {
			userManager.cancelLogin();
		}
		userManager.closePages();
	}
}
