package com.ixdaro.sdk.pay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the QR page's links inside its web view.
 */
public class QRCodeWebViewClient extends WebViewClient {
	private final QRCodePayActivity page;

	public QRCodeWebViewClient(QRCodePayActivity page) {
		this.page = page;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
