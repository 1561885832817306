/*
 * A name and password pair as stored in the saved accounts list.
 */
package com.ixdaro.sdk.user;

public class SavedUser {
	public String userName;
	public String password;

	public SavedUser(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}
}
