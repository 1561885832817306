/*
 * Opens the portal's gift page from the user center.
 */
package com.ixdaro.sdk.user;

public class GiftCodeAction extends PortalPageAction {

	public GiftCodeAction(UserCenterActivity activity) {
		super(activity, PORTAL + "/Gift/index.html");
	}
}
