/*
 * Reuses the close callback's handling of a paid order and replaces only what an unpaid answer
 * does.
 */
package com.ixdaro.sdk.pay;

import android.widget.Toast;

/**
 * "Done": a paid order ends the payment; an unpaid one is told to the player and the page stays.
 */
public class DoneOrderStateCallback extends CloseOrderStateCallback {

	public DoneOrderStateCallback(QRCodePayActivity page) {
		super(page);
	}

	@Override
	void unpaid() {
		Toast.makeText(page, "订单尚未支付，请扫码支付后再试", Toast.LENGTH_SHORT).show();
	}
}
