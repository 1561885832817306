/*
 * One instance serves the whole process: pay stores the game's payment info and callback in public
 * fields that the pay pages read, then opens the pay activity. A second pay call overwrites the
 * first one's info and callback.
 */
package com.ixdaro.sdk.pay;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps the payment that the game asked for and opens the pay page.
 */
public class PayManager {
	private static PayManager instance = new PayManager();

	public static PayManager getInstance() {
		return instance;
	}

	/**
	 * The pay types the page lists, each {type sent to the server, name shown}.
	 */
	public final List payTypes = Arrays.asList(new String[] {"alipay", "支付宝扫码"}, new String[] {"wechat", "微信扫码"});
	public CpPayInfo payInfo;
	public IPayCallback payCallback;

	private PayManager() {
	}

	public void pay(Activity activity, CpPayInfo cpPayInfo, IPayCallback callback) {
		payInfo = cpPayInfo;
		payCallback = callback;
		activity.startActivity(new Intent(activity, PayActivity.class));
	}
}
