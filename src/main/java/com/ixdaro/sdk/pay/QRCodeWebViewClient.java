/*
 * Adds nothing to the embed client except a constructor that takes the QR page.
 */
package com.ixdaro.sdk.pay;

import com.ixdaro.sdk.user.EmbedWebViewClient;

/**
 * Keeps the QR page's links inside its web view.
 */
public class QRCodeWebViewClient extends EmbedWebViewClient {

	public QRCodeWebViewClient(QRCodePayActivity page) {
		super(page);
	}
}
