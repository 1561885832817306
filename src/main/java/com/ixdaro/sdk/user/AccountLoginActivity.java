/*
 * Username and password screen that either logs in or binds an account, depending on the static
 * currentLoginType shared through BaseActivity. onCreate labels the button for the current mode.
 * onLoginClick validates the fields, shows loading and sends User/Login or User/Bind through
 * ApiClient, handing the entered credentials to the matching callback. The other buttons open the
 * password-reset page in an embedded WebView or switch to the register or phone login screens as
 * non-root pages.
 */
package com.ixdaro.sdk.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixdaro.sdk.XiaoxiSdk;

import org.json.JSONException;
import org.json.JSONObject;

import util.ApiClient;
import util.ResourceLookup;

public class AccountLoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceLookup.getLayoutId(this, "xiaoxisdk_activity_account_login"));
		initTitleBar();

		Button loginButton = (Button) findViewById(ResourceLookup.getId(this, "xiaoxisdk_login_button"));
		// If currentLoginType is neither value, the button keeps the text from the layout.
		if(currentLoginType == LoginType.Login){
			loginButton.setText("登 录");
		}else if(currentLoginType == LoginType.Bind){
			loginButton.setText("绑 定");
		}
	}

	public void onLoginClick(View view)
	{
		String userName = ((EditText) findViewById(ResourceLookup.getId(this, "xiaoxisdk_login_username_edit_text"))).getText().toString();
		String password = ((EditText) findViewById(ResourceLookup.getId(this, "xiaoxisdk_login_password_edit_text"))).getText().toString();

		// Username is checked before password, so only one error shows at a time. showError("")
		// clears any earlier message once both fields are filled.
		if (userName.isEmpty()) {
			showError("请填写用户名");
		} else if (password.isEmpty()) {
			showError("请填写密码");
		}else{
			showError("");
			showLoading();
			// Login includes the device id, while Bind sends the current user's token in its
			// place.
			if(currentLoginType == LoginType.Login){
				JSONObject jo = new JSONObject();
				try
				{
					jo.put("username", userName);
					jo.put("password", password);
					jo.put("app_id", XiaoxiSdk.getAppId());
					jo.put("pkg_id", XiaoxiSdk.getPkgId());
					jo.put("device", XiaoxiSdk.getDeviceId());
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				ApiClient.request(this, "User", "Login", jo, new AccountLoginCallback(this, userName, password));
			}else if(currentLoginType == LoginType.Bind){
				JSONObject jo = new JSONObject();
				try
				{
					jo.put("app_id", XiaoxiSdk.getAppId());
					jo.put("pkg_id", XiaoxiSdk.getPkgId());
					// Bind mode needs a logged-in user; if getLoginedUser returns null, this line
					// throws before any request is sent.
					jo.put("token", XiaoxiSdk.getLoginedUser().Token);
					jo.put("username", userName);
					jo.put("password", password);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				ApiClient.request(this, "User", "Bind", jo, new AccountBindCallback(this, userName, password));
			}
		}
	}


	public void OnFogetClick(View view){
		// Opens the password-reset page inside the app's own WebView screen.
		EmbedWebviewActivity.open(this, "http://www.portal.example/game/media.php?s=/Password/step1.html");
	}

	public void onRegisterClick(View view) {
		// false marks the new page as non-root, so its back button stays visible and back simply
		// finishes it.
		startPage(this, AccountRegisterActivity.class, false);
	}

	public void onPhoneLoginClick(View view) {
		startPage(this, PhoneLoginActivity.class, false);
	}
}
