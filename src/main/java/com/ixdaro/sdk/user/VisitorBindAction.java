/*
 * Switches the shared page mode to Bind before opening the login choice page; bindSuccess sets it
 * back to Login.
 */
package com.ixdaro.sdk.user;

import android.view.View;

/**
 * Opens the login pages to bind the visitor to an account, by name, by registering or by phone.
 */
public class VisitorBindAction implements View.OnClickListener {
	private final UserCenterActivity activity;

	public VisitorBindAction(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		BaseActivity.currentLoginType = LoginType.Bind;
		BaseActivity.startPage(activity, LoginSelectActivity.class, false);
	}
}
