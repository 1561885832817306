/*
 * Adapts an ApiClient answer to an OrderStateCallback, carrying the page and whether the query was
 * a visible one.
 */
package com.ixdaro.sdk.pay;

import android.widget.Toast;

import org.json.JSONObject;

import util.ApiCallback;

/**
 * Hands the answer of Order/GetState on; a query that showed the loading dialog dismisses it and shows a failure.
 */
public class OrderStateResponse implements ApiCallback {
	private final QRCodePayActivity page;
	private final boolean showLoading;
	private final OrderStateCallback callback;

	public OrderStateResponse(QRCodePayActivity page, boolean showLoading, OrderStateCallback callback) {
		this.page = page;
		this.showLoading = showLoading;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject data) {
		if (showLoading) {
			page.dismissLoading();
		}
		// A missing paid field reads as false, so the callback treats the order as unpaid.
		callback.onOrderState(page, data.optBoolean("paid"));
	}

	@Override
	public void onFailure(String msg) {
		// A failed quiet query is dropped without telling the callback or the player.
		if (showLoading) {
			page.dismissLoading();
			Toast.makeText(page, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
