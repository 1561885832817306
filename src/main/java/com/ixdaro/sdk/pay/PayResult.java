/*
 * Success flag, code and message; the shown uses are 0 for paid and -1 for cancelled.
 */
package com.ixdaro.sdk.pay;

public class PayResult {
	public boolean success;
	public int code;
	public String msg;

	public PayResult(boolean success, int code, String msg) {
		this.success = success;
		this.code = code;
		this.msg = msg;
	}
}
