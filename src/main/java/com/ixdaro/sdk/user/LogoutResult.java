/*
 * The two outcomes reported to a logout callback: success or failure.
 */
package com.ixdaro.sdk.user;

public enum LogoutResult {
	SUCCUSS,
	FAIL
}
