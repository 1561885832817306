/*
 * createOrder must come first: it posts Order/Create with the game's order fields and the chosen
 * type, and its answer opens the QR page with this controller as the callback. A failure only
 * shows a toast, so the player stays on the pay type list. The static finished flag lets the
 * success path run once, however many paid answers arrive.
 */
package com.ixdaro.sdk.pay;

import android.content.Intent;
import android.widget.Toast;

import com.ixdaro.sdk.XiaoxiSdk;

import org.json.JSONException;
import org.json.JSONObject;

import util.ApiCallback;
import util.ApiClient;

/**
 * Pays with one pay type: creates the order on the server, shows its QR page and, once the order is paid,
 * closes the pages and gives the game its one PayResult.
 */
public class PayController implements ApiCallback, OrderStateCallback {
	private final PayActivity activity;
	private final String[] payType;

	public PayController(PayActivity activity, String[] payType) {
		this.activity = activity;
		this.payType = payType;
	}

	void createOrder() {
		// Reads the payment that PayManager stored when the game called pay.
		CpPayInfo info = PayManager.getInstance().payInfo;
		JSONObject jo = new JSONObject();
		try {
			jo.put("app_id", XiaoxiSdk.getAppId());
			jo.put("pkg_id", XiaoxiSdk.getPkgId());
			jo.put("token", XiaoxiSdk.getLoginedUser().Token);
			jo.put("pay_type", payType[0]);
			jo.put("cp_order_id", info.cp_order_id);
			jo.put("cp_user_id", info.cp_user_id);
			jo.put("cp_product_id", info.cp_product_id);
			jo.put("cp_product_name", info.cp_product_name);
			jo.put("cp_product_description", info.cp_product_description);
			jo.put("notify_url", info.notify_url);
			jo.put("price", info.price);
			jo.put("quantity", info.quantity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ApiClient.request(activity, "Order", "Create", jo, this);
	}

	@Override
	public void onSuccess(JSONObject data) {
		// url and html default to null when absent, unlike message and order_id, which default to
		// empty strings.
		QRCodePayActivity.start(activity, data.optString("message"), data.optString("url", null), data.optString("html", null),
				data.optString("order_id"), data.optBoolean("overview_mode"), this);
	}

	@Override
	public void onFailure(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onOrderState(QRCodePayActivity page, boolean paid) {
		// Unpaid answers are ignored here; the flag is set before finishing, so a second paid
		// answer falls through.
		if (paid && !QRCodePayActivity.finished) {
			QRCodePayActivity.finished = true;
			page.finish();
			activity.finishWithResult(new PayResult(true, 0, "支付成功"));
		}
	}

	// The QR flow learns the order's state from the server alone: a pay app's return, the page's
	// resume and pause and an activity result add nothing to it.
	public void onSchemaResult(boolean fromPaySuccessCallback) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
