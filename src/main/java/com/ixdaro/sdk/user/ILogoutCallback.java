/*
 * Contract for receiving the outcome of a logout as a LogoutResult value.
 */
package com.ixdaro.sdk.user;

public interface ILogoutCallback {
	void logout(LogoutResult result);
}
