/*
 * Implemented by the pay controller and by the close and done callbacks.
 */
package com.ixdaro.sdk.pay;

/**
 * Hears whether the order shown on a QR page is paid.
 */
public interface OrderStateCallback {
	void onOrderState(QRCodePayActivity page, boolean paid);
}
