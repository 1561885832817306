/*
 * Contract for receiving a login outcome together with the user that the login produced.
 */
package com.ixdaro.sdk.user;

public interface ILoginCallback {
	void LoginCallback(LoginResult result,final UserInfo loginedUser);
}
