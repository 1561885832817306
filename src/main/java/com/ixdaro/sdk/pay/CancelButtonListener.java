/*
 * Ends the payment when the cancel button is pressed, handing the pay activity a failed PayResult
 * with code -1.
 */
package com.ixdaro.sdk.pay;

import android.view.View;

public class CancelButtonListener implements View.OnClickListener {
	private final PayActivity activity;

	public CancelButtonListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finishWithResult(new PayResult(false, -1, "用户取消支付"));
	}
}
