package com.ixdaro.sdk.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links that the page follows inside the web view.
 */
public class EmbedWebViewClient extends WebViewClient {
	private final EmbedWebviewActivity activity;

	public EmbedWebViewClient(EmbedWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
