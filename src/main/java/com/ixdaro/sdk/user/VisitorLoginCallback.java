/*
 * Logs in as a visitor; with no name or password, nothing is saved for quick login.
 */
package com.ixdaro.sdk.user;

import org.json.JSONObject;

public class VisitorLoginCallback extends PageCallback {

	public VisitorLoginCallback(BaseActivity activity) {
		super(activity, null, null);
	}

	@Override
	void succeed(JSONObject data) {
		UserManager.getInstance().loginSuccess(data, null, null);
	}
}
