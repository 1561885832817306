/*
 * Every navigation is loaded into the same web view and true is returned, so no browser or other
 * app is asked to open it.
 */
package com.ixdaro.sdk.user;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links that a page follows inside its web view.
 */
public class EmbedWebViewClient extends WebViewClient {
	private final Activity activity;

	public EmbedWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
