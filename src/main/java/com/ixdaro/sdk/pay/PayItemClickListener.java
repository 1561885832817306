/*
 * Starts an order for the tapped pay type, storing the new controller on the pay activity so later
 * events reach it.
 */
package com.ixdaro.sdk.pay;

import android.view.View;
import android.widget.AdapterView;

public class PayItemClickListener implements AdapterView.OnItemClickListener {
	private final PayActivity activity;
	private final PayAdapter adapter;

	public PayItemClickListener(PayActivity activity, PayAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each tap builds a fresh controller that replaces any earlier one.
		activity.payController = new PayController(activity, (String[]) adapter.getItem(position));
		activity.payController.createOrder();
	}
}
