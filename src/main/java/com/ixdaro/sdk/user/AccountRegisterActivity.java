/*
 * Registration screen that either creates and logs in a new account or creates one and binds it to
 * the current user, chosen by currentLoginType. onCreate labels the button for the mode.
 * OnRegisterAndLoginClick checks the three fields in order and then sends User/Register or
 * User/RegisterAndBind with the matching callback.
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

public class AccountRegisterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceLookup.getLayoutId(this, "xiaoxisdk_activity_account_register"));
		initTitleBar();

		Button registerAndLoginButton = (Button) findViewById(ResourceLookup.getId(this, "xiaoxisdk_register_login_button"));
		// If currentLoginType is neither value, the button keeps the text from the layout.
		if (currentLoginType == LoginType.Login) {
			registerAndLoginButton.setText("注 册 并 登 录");
		} else if (currentLoginType == LoginType.Bind) {
			registerAndLoginButton.setText("注 册 并 绑 定");
		}
	}

	public void OnRegisterAndLoginClick(View view)
	{
		String userName = ((EditText)findViewById(ResourceLookup.getId(this, "xiaoxisdk_register_username_edit_text"))).getText().toString();
		String password = ((EditText)findViewById(ResourceLookup.getId(this, "xiaoxisdk_register_password_edit_text"))).getText().toString();
		String password2 = ((EditText)findViewById(ResourceLookup.getId(this, "xiaoxisdk_register_password2_edit_text"))).getText().toString();

		if (userName.isEmpty()) {
			showError("请填写用户名");
		} else if (password.isEmpty()) {
			showError("请填写密码");
		} else if (!password2.equals(password)) {
			showError("两次填写的密码不一致");
		} else {
			if(currentLoginType == LoginType.Login){
				JSONObject jo = new JSONObject();
				try {
					jo.put("username", userName);
					jo.put("password", password);
					jo.put("app_id", XiaoxiSdk.getAppId());
					jo.put("pkg_id", XiaoxiSdk.getPkgId());
					jo.put("device", XiaoxiSdk.getDeviceId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Register mode sends the device id, and its callback receives only the user name.
				ApiClient.request(this, "User", "Register", jo, new AccountRegisterCallback(this, userName));
			}else if(currentLoginType == LoginType.Bind){
				JSONObject jo = new JSONObject();
				try {
					jo.put("app_id", XiaoxiSdk.getAppId());
					jo.put("pkg_id", XiaoxiSdk.getPkgId());
					// Bind mode needs a logged-in user whose token identifies the account being
					// bound.
					jo.put("token", XiaoxiSdk.getLoginedUser().Token);
					jo.put("username", userName);
					jo.put("password", password);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This callback receives both the name and the password entered.
				ApiClient.request(this, "User", "RegisterAndBind", jo, new AccountRegisterBindCallback(this, userName, password));
			}
		}
	}

}
