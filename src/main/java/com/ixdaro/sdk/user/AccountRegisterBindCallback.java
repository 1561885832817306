/*
 * Same bind handling as AccountBindCallback, but constructed from the register page instead of the
 * login page.
 */
package com.ixdaro.sdk.user;

import org.json.JSONObject;

public class AccountRegisterBindCallback extends PageCallback {

	public AccountRegisterBindCallback(AccountRegisterActivity activity, String userName, String password) {
		super(activity, userName, password);
	}

	@Override
	void succeed(JSONObject data) {
		UserManager.getInstance().bindSuccess(data, userName, password);
	}
}
