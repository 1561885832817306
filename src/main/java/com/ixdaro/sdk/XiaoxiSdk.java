/*
 * Offers a static entry point for a game's account and payment calls. init stores the app ID, a
 * device ID and a numeric channel package ID in static fields. login, enterUserCenter and Pay
 * refuse to run until a non-empty app ID has been stored, and otherwise pass the call to the
 * UserManager or PayManager singletons. logout and the pause/resume hooks forward without that
 * check.
 */
package com.ixdaro.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ixdaro.sdk.pay.CpPayInfo;
import com.ixdaro.sdk.pay.IPayCallback;
import com.ixdaro.sdk.pay.PayResult;
import com.ixdaro.sdk.pay.PayManager;
import com.ixdaro.sdk.user.ILoginCallback;
import com.ixdaro.sdk.user.ILogoutCallback;
import com.ixdaro.sdk.user.LoginResult;
import com.ixdaro.sdk.user.UserInfo;
import com.ixdaro.sdk.user.UserManager;

import util.DeviceIdHelper;
import util.PkgIdReader;

public class XiaoxiSdk {
	public static final String TAG = "XiaoxiSdk";
	/**
	 * Null or empty means init has not run, which the guarded methods check.
	 */
	private static String appId;
	private static String deviceId;
	/*
	 * 渠道id
	 */
	private static Integer pkgId;

	/**
	 * Created eagerly. All state is static, so it is shared no matter how the instance is
	 * obtained.
	 */
	private static XiaoxiSdk instance = new XiaoxiSdk();

	public static XiaoxiSdk getInstance() {
		return instance;
	}

	public static String getAppId() {
		return appId;
	}
	
	public static String getDeviceId() {
		return deviceId;
	}

	public static Integer getPkgId() {
		return pkgId;
	}
	
	public static void setPkgId(Integer pkgId) {
		XiaoxiSdk.pkgId = pkgId;
	}

	public static UserInfo getLoginedUser(){
		return UserManager.getInstance().getLoginedUser();
	}
	
	private XiaoxiSdk() {
		
	}

	/**
	 * 初始化SDK
	 * 
	 * @param context
	 *            - 游戏的context
	 * @param appId
	 *            - 应用ID
	 */
	public void init(Context context, String appId) {
		XiaoxiSdk.appId = appId;
		XiaoxiSdk.deviceId = DeviceIdHelper.getDeviceId(context);
		// Reads the "xx" entry and parses it as an integer. Any failure, such as a missing or
		// non-numeric value, is ignored and leaves pkgId unchanged, which is null if it was never
		// set.
		try {
			XiaoxiSdk.pkgId = Integer.valueOf(PkgIdReader.read(context, "xx"));
		} catch (Exception e) {
		}
	}

	/**
	 * 游戏中登陆的接口，需要在回调中获取数据
	 */
	public void login(Activity activity, ILoginCallback callback, ILogoutCallback logoutCallbackFromCp) {
		if (appId==null || appId.isEmpty()) {
			Log.e(TAG, "sdk not inited");
			// Fails at once with FAIL and no user data. The callback must not be null.
			callback.LoginCallback(LoginResult.FAIL, null);
			return;
		}
		
		UserManager.getInstance().login(activity, callback, logoutCallbackFromCp);
	}
	
	
	/**
	 * 登出的方法
	 */
	public void logout(Activity activity, ILogoutCallback callback) {
		// Not guarded by the init check, unlike login.
		UserManager.getInstance().logout(activity, callback);
	}
	
	/**
	 * 玩家中心
	 */
	public void enterUserCenter(Activity activity) {
		if(appId==null || appId.isEmpty()){
			Log.e(TAG, "sdk not inited");
			return;
		}
		
		UserManager.getInstance().enterUserCenter(activity);
	}

	/**
	 * 游戏中调用充值的方法
	 */
	public void Pay(Activity activity, CpPayInfo cpPayInfo, IPayCallback callback) {
		if (appId==null || appId.isEmpty()) {
			Log.e(TAG, "sdk not inited");
			// Reports failure with code -1 and a "not initialised" message instead of starting
			// payment.
			callback.payCallback(new PayResult(false, -1, "sdk没有初始化"));
			return;
		}
		
		PayManager.getInstance().pay(activity, cpPayInfo, callback);
	}
	
	/**
	 * Lifecycle hooks forwarded to UserManager without the init check.
	 */
	public void OnPause() {
		UserManager.getInstance().onPause();
	}
	
	public void OnResume() {
		UserManager.getInstance().onResume();
	}

}
