/*
 * Splits an order state answer: paid goes to the shared static callback, unpaid to the overridable
 * unpaid hook.
 */
package com.ixdaro.sdk.pay;

/**
 * Close: a paid order ends the payment; an unpaid one leaves the QR page for the pay type list.
 */
public class CloseOrderStateCallback implements OrderStateCallback {
	final QRCodePayActivity page;

	public CloseOrderStateCallback(QRCodePayActivity page) {
		this.page = page;
	}

	@Override
	public void onOrderState(QRCodePayActivity from, boolean paid) {
		if (paid) {
			// Passes its own page, not the caller's argument, to the shared callback.
			QRCodePayActivity.callback.onOrderState(page, true);
		} else {
			unpaid();
		}
	}

	void unpaid() {
		page.finish();
	}
}
