/*
 * Loops, sleeping and then querying the order quietly through the shared callback; the blocking
 * sleeps mean it belongs on a background thread.
 */
package com.ixdaro.sdk.pay;

/**
 * Asks the order's state every few seconds while its QR page runs and the payment is not finished.
 */
public class OrderPollTask implements Runnable {
	static final long INTERVAL = 3000;
	private final QRCodePayActivity page;

	public OrderPollTask(QRCodePayActivity page) {
		this.page = page;
	}

	@Override
	public void run() {
		try {
			while (true) {
				Thread.sleep(INTERVAL);
				// Checked after each wake, so polling ends within one interval of either flag
				// changing.
				if (!page.running || QRCodePayActivity.finished) {
					return;
				}
				page.queryOrderState(false, QRCodePayActivity.callback);
			}
		} catch (InterruptedException e) {
		}
	}
}
