/*
 * Logs in with a saved account's stored password, which keepUser saves again under the given name,
 * moving it to the front.
 */
package com.ixdaro.sdk.user;

import org.json.JSONObject;

public class SavedLoginCallback extends PageCallback {

	public SavedLoginCallback(SavedLoginActivity activity, String userName, SavedUser user) {
		super(activity, userName, user.password);
	}

	@Override
	void succeed(JSONObject data) {
		UserManager.getInstance().loginSuccess(data, userName, password);
	}
}
