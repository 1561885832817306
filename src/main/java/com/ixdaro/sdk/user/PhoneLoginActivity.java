/*
 * Screen for logging in with a phone number and a verification code. onReqPhoneQuickLoginCode asks
 * the server for a code for the entered number. onLoginClick then sends the phone and code to
 * PhoneQuickLogin, or in bind mode to PhoneQuickBind with the current user's token. Both actions
 * require a non-empty phone, and the field text is read again when each request is built.
 */
package com.ixdaro.sdk.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import util.ApiClient;
import util.ResourceLookup;

public class PhoneLoginActivity extends BaseActivity {

	EditText phoneEdit,codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceLookup.getLayoutId(this, "xiaoxisdk_activity_phone_login"));
		initTitleBar();

		phoneEdit = (EditText) findViewById(ResourceLookup.getId(this, "xiaoxisdk_login_phone_edit_text"));
		codeEdit = (EditText) findViewById(ResourceLookup.getId(this, "xiaoxisdk_login_phone_code_edit_text"));

		requestCodeButton = (Button) findViewById(ResourceLookup.getId(this, "xiaoxisdk_req_phone_vcode_button"));
		Button loginButton = (Button) findViewById(ResourceLookup.getId(this, "xiaoxisdk_login_button"));

		// Only bind mode relabels the button; login mode keeps the layout's text.
		if (currentLoginType == LoginType.Bind) {
			loginButton.setText("绑 定");
		}
	}

	Button requestCodeButton;

	public void onReqPhoneQuickLoginCode(final View view) {
		String phone = phoneEdit.getText().toString();
		// Only emptiness is checked here.
		if (phone.isEmpty()) {
			showError("请填写手机号");
			return;
		}

		showLoading();
		JSONObject jo = new JSONObject();
		try {
			jo.put("phone", phoneEdit.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The code request carries only the phone number, without the app, package or device ids.
		ApiClient.request(this, "User", "ReqPhoneQuickLoginCode", jo, new PhoneCodeRequestCallback(this));
	}

	public void onLoginClick(View view) {
		String phone = phoneEdit.getText().toString();
		if (phone.isEmpty()) {
			showError("请填写手机号");
			return;
		}
		String code = codeEdit.getText().toString();
		if (code.isEmpty()) {
			showError("请填写验证码");
			return;
		}

		showLoading();
		if (currentLoginType == LoginType.Login) {
			JSONObject jo = new JSONObject();
			try {
				jo.put("phone", phoneEdit.getText().toString());
				jo.put("code", codeEdit.getText().toString());
				// putCommonParams adds the app, package and device ids after the phone and code.
				putCommonParams(jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ApiClient.request(this, "User", "PhoneQuickLogin", jo, new PhoneQuickLoginCallback(this));
		} else if (currentLoginType == LoginType.Bind) {
			JSONObject jo = new JSONObject();
			try {
				jo.put("phone", phoneEdit.getText().toString());
				jo.put("code", codeEdit.getText().toString());
				// Bind mode needs a logged-in user in UserManager; its token goes with the phone
				// and code.
				jo.put("token", getUserManager().getLoginedUser().Token);
				putCommonParams(jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ApiClient.request(this, "User", "PhoneQuickBind", jo, new PhoneQuickBindCallback(this));
		}
	}

	public void onAccountLoginClick(View view) {
		startPage(this, AccountLoginActivity.class, false);
	}

	public void onRegisterClick(View view) {
		startPage(this, AccountRegisterActivity.class, false);
	}
}
