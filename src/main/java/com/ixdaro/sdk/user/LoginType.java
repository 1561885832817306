/*
 * Whether the login pages log a user in or bind the current one.
 */
package com.ixdaro.sdk.user;

public enum LoginType {
	Login,
	Bind
}
