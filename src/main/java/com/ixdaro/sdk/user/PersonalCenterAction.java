/*
 * Opens the portal's member page from the user center.
 */
package com.ixdaro.sdk.user;

public class PersonalCenterAction extends PortalPageAction {

	public PersonalCenterAction(UserCenterActivity activity) {
		super(activity, PORTAL + "/Member/index.html");
	}
}
