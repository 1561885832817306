/*
 * Binds by phone; with no password, the account is never saved for quick login.
 */
package com.ixdaro.sdk.user;

import org.json.JSONObject;

public class PhoneQuickBindCallback extends PageCallback {

	public PhoneQuickBindCallback(PhoneLoginActivity activity) {
		super(activity, null, null);
	}

	@Override
	void succeed(JSONObject data) {
		UserManager.getInstance().bindSuccess(data, null, null);
	}
}
