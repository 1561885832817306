/*
 * Subclasses supply only succeed; both paths dismiss the loading dialog before anything else, so
 * the page is never left waiting on either outcome.
 */
package com.ixdaro.sdk.user;

import org.json.JSONObject;

import util.ApiCallback;

/**
 * The answer to a request of an SDK page, with the account name and password it sent where it has them: the loading dialog goes, a failure shows the server's message.
 */
abstract class PageCallback implements ApiCallback {
	final BaseActivity activity;
	final String userName;
	final String password;

	PageCallback(BaseActivity activity, String userName, String password) {
		this.activity = activity;
		this.userName = userName;
		this.password = password;
	}

	@Override
	public void onSuccess(JSONObject data) {
		activity.dismissLoading();
		succeed(data);
	}

	@Override
	public void onFailure(String msg) {
		activity.dismissLoading();
		activity.showError(msg);
	}

	/**
	 * Runs after the dialog is gone, with the server's data object, which is empty if the answer
	 * had none.
	 */
	abstract void succeed(JSONObject data);
}
