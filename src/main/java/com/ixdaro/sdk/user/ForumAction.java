/*
 * Opens the portal's forum page from the user center.
 */
package com.ixdaro.sdk.user;

public class ForumAction extends PortalPageAction {

	public ForumAction(UserCenterActivity activity) {
		super(activity, PORTAL + "/Forum/index.html");
	}
}
