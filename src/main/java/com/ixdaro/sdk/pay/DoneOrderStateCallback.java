package com.ixdaro.sdk.pay;

import android.widget.Toast;

/**
 * "Done": a paid order ends the payment; an unpaid one is told to the player and the page stays.
 */
public class DoneOrderStateCallback implements OrderStateCallback {
	private final QRCodePayActivity page;

	public DoneOrderStateCallback(QRCodePayActivity page) {
		this.page = page;
	}

	@Override
	public void onOrderState(QRCodePayActivity from, boolean paid) {
		if (paid) {
			QRCodePayActivity.callback.onOrderState(page, true);
		} else {
			Toast.makeText(page, "订单尚未支付，请扫码支付后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
