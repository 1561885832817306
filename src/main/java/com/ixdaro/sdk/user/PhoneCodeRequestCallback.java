/*
 * A failed request starts no countdown; PageCallback only shows its error.
 */
package com.ixdaro.sdk.user;

import org.json.JSONObject;

/**
 * The code was sent: the code button stays disabled and counts down for the 60 s that the code is fresh.
 */
public class PhoneCodeRequestCallback extends PageCallback {

	public PhoneCodeRequestCallback(PhoneLoginActivity activity) {
		super(activity, null, null);
	}

	@Override
	void succeed(JSONObject data) {
		// Casts the base activity back to the phone page to reach its code button.
		new PhoneCodeCountDown(((PhoneLoginActivity) activity).requestCodeButton).start();
	}
}
