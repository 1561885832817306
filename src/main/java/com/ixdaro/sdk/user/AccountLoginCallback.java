/*
 * Completes a name and password login; keepUser saves the pair whenever the password is not null.
 */
package com.ixdaro.sdk.user;

import org.json.JSONObject;

public class AccountLoginCallback extends PageCallback {

	public AccountLoginCallback(AccountLoginActivity activity, String userName, String password) {
		super(activity, userName, password);
	}

	@Override
	void succeed(JSONObject data) {
		UserManager.getInstance().loginSuccess(data, userName, password);
	}
}
