/*
 * Logs in by phone; with no password, the account is never saved for quick login.
 */
package com.ixdaro.sdk.user;

import org.json.JSONObject;

public class PhoneQuickLoginCallback extends PageCallback {

	public PhoneQuickLoginCallback(PhoneLoginActivity activity) {
		super(activity, null, null);
	}

	@Override
	void succeed(JSONObject data) {
		UserManager.getInstance().loginSuccess(data, null, null);
	}
}
