/*
 * Subclasses build their address from PORTAL plus a route; a click hands that address to the embed
 * page, opened from the stored activity.
 */
package com.ixdaro.sdk.user;

import android.app.Activity;
import android.view.View;

/**
 * Opens a page of the portal in the embedded web view.
 */
public class PortalPageAction implements View.OnClickListener {
	static final String PORTAL = "http://www.portal.example/game/media.php?s=";
	private final Activity activity;
	private final String url;

	public PortalPageAction(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		EmbedWebviewActivity.open(activity, url);
	}
}
