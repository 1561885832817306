/*
 * Callback contract through which a finished payment reports its PayResult to the caller.
 */
package com.ixdaro.sdk.pay;

public interface IPayCallback {

	//如果支付失败，payResult中的success为false，并附带错误消息
	void payCallback(PayResult payResult);
}
