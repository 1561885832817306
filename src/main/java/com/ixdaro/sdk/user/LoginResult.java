/*
 * The three outcomes of a login attempt: success, user cancel, or failure.
 */
package com.ixdaro.sdk.user;

public enum LoginResult {
	SUCCUSS,
	CANCEL,
	FAIL
}
