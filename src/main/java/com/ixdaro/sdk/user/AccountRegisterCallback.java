/*
 * A registration logs the user in; the password is always null, so the new account is never saved.
 */
package com.ixdaro.sdk.user;

import org.json.JSONObject;

public class AccountRegisterCallback extends PageCallback {

	public AccountRegisterCallback(AccountRegisterActivity activity, String userName) {
		super(activity, userName, null);
	}

	@Override
	void succeed(JSONObject data) {
		UserManager.getInstance().loginSuccess(data, userName, null);
	}
}
