/*
 * Quick re-login screen for accounts stored on the device. onCreate loads UserManager's savedUsers
 * and shows the first user's name. The popup list lets the user pick another account.
 * onSavedLoginClick looks up the displayed name again and sends that user's stored password in a
 * User/Login request. The text in userText is the only link between the picker and the login call.
 */
package com.ixdaro.sdk.user;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import util.ApiClient;
import util.ResourceLookup;

public class SavedLoginActivity extends BaseActivity {

	TextView userText;
	PopupWindow userPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceLookup.getLayoutId(this, "xiaoxisdk_activity_saved_login"));
		initTitleBar();
		// load must run before users is read. get(0) requires at least one saved user, or it
		// throws.
		getUserManager().savedUsers.load();

		userText = (TextView) findViewById(ResourceLookup.getId(this, "xiaoxisdk_saved_user_text"));
		userText.setText(((SavedUser) getUserManager().savedUsers.users.get(0)).userName);
	}

	public void OnPopuoClick(View view) {
		showUserPopup(view);
	}

	private void showUserPopup(View anchor) {
		View popupView = LayoutInflater.from(this).inflate(ResourceLookup.getLayoutId(this,"xiaoxisdk_saved_user_window"), null);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float dpHeight = 100;
		// 100 dp converted to pixels for this screen; at density 2.0 the popup is 200 pixels tall.
		float popupHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpHeight, dm);

		// The width matches the anchor so the list lines up under it, and focusable is true so the
		// popup takes focus while shown.
		userPopup = new PopupWindow(popupView, anchor.getWidth(), (int) popupHeight, true);
		userPopup.setTouchable(true);
		userPopup.setOutsideTouchable(true);

		ListView listView = (ListView) popupView.findViewById(ResourceLookup.getId(this, "saved_user_list_view"));

		SavedUserAdapter adapter = new SavedUserAdapter(this, UserManager.getInstance().savedUsers.users, userPopup, this);
		listView.setAdapter(adapter);

		userPopup.showAsDropDown(anchor);
	}

	public void onXiaoxiAccountLoginClick(View view)
	{
		startPage(this, AccountLoginActivity.class, false);
	}

	public void onSavedLoginClick(View view) {
		showError("");
		showLoading();
		String userName = userText.getText().toString();
		// findUser's result is used without a null check, so the displayed name must match a saved
		// entry.
		SavedUser user = getUserManager().savedUsers.findUser(userName);
		JSONObject jo = new JSONObject();
		try {
			jo.put("username", userName);
			jo.put("password", user.password);
			this.putCommonParams(jo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The matched SavedUser is passed to the callback along with the name.
		ApiClient.request(this, "User", "Login", jo, new SavedLoginCallback(this, userName, user));
	}

	public void onPhoneLoginClick(View view) {
		startPage(this, PhoneLoginActivity.class, false);
	}
}
