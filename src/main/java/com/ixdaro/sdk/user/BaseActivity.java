/*
 * Shared base for the login screens. Each instance adds itself to UserManager's pages list on
 * create and removes itself on destroy, so UserManager can reach every open page. Subclasses call
 * initTitleBar after setContentView to wire the optional back, close and error views according to
 * the isRoot extra that startPage sets. The static currentLoginType selects login or bind mode for
 * all screens. On a root page, back cancels the login flow before finishing.
 */
package com.ixdaro.sdk.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixdaro.sdk.XiaoxiSdk;

import org.json.JSONException;
import org.json.JSONObject;

import util.ApiClient;
import util.LoadingDialog;
import util.ResourceLookup;

public class BaseActivity extends Activity {

	ImageButton backButton;
	ImageButton  closeButton;
	TextView errorText;
	/**
	 * Read from the intent in initTitleBar. It stays false if a subclass never calls that method,
	 * and then back only finishes the page.
	 */
	boolean isRoot;

	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getUserManager().pages.add(this);
	}

	@Override
	protected void onDestroy()
	{
		getUserManager().pages.remove(this);
		super.onDestroy();
	}

	/**
	 * Must run after setContentView, since findViewById returns null before a layout is set. Each
	 * view is optional and is skipped when the layout lacks it.
	 */
	void initTitleBar()
	{
		isRoot = getIntent().getBooleanExtra("isRoot",false);
		backButton = (ImageButton) findViewById(ResourceLookup.getId(this, "xiaoxisdk_back_button"));
		if (backButton != null) {
			if (isRoot) {
				// INVISIBLE hides the button on a root page but keeps its space in the title bar.
				backButton.setVisibility(View.INVISIBLE);
			} else {
				backButton.setOnClickListener(new BackButtonListener(this));
			}
		}

		closeButton = (ImageButton)findViewById(ResourceLookup.getId(this,"xiaoxisdk_close_button"));
		if(closeButton != null){
			closeButton.setOnClickListener(new CloseButtonListener(this));
		}

		errorText = (TextView) findViewById(ResourceLookup.getId(this, "xiaoxisdk_error_text"));
		if (errorText != null) {
			errorText.setText("");
		}
	}

	void showError(String error) {
		if (errorText != null) {
			errorText.setText(error);
		}
	}

	void showLoading()
	{
		// A new dialog replaces the field on each call; an earlier one that is still showing can
		// no longer be reached by dismissLoading.
		loadingDialog = new LoadingDialog(this, "加载中...");
		loadingDialog.show();
	}
	void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Subclasses can return false here, and then back on a root page finishes without calling
	 * cancelLogin.
	 */
	public boolean canFinishWithoutLogout()
	{
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isRoot) {
				// Example: a root page with the default true calls cancelLogin and then finishes;
				// a non-root page only finishes.
				if (canFinishWithoutLogout()) {
					UserManager.getInstance().cancelLogin();
				}
				finish();
			} else {
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	UserManager getUserManager()
	{
		return UserManager.getInstance();
	}
	/**
	 * Visitor login needs only the app, package and device ids, so any subclass screen with a
	 * matching button can use it.
	 */
	public void onVisitorLoginClick(View view) {
		showError("");
		showLoading();
		JSONObject jo = new JSONObject();
		try {
			putCommonParams(jo);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		ApiClient.request(this, "User", "RegisterVisitor", jo, new VisitorLoginCallback(this));
	}

	void logoutOnBack() {
		getUserManager().logout(this);
	}
	/**
	 * Static and shared by every screen; while it is null, the mode-specific branches in
	 * subclasses do nothing.
	 */
	public static LoginType currentLoginType;

	public void putCommonParams(JSONObject jo) throws JSONException
	{
		jo.put("app_id", XiaoxiSdk.getAppId());
		jo.put("pkg_id", XiaoxiSdk.getPkgId());
		jo.put("device", XiaoxiSdk.getDeviceId());
	}

	/**
	 * The isRoot extra written here is what initTitleBar reads back on the new page.
	 */
	public static void startPage(Activity from,Class to,boolean isRoot)
	{
		Intent intent = new Intent(from, to);
		intent.putExtra("isRoot",isRoot);
		from.startActivity(intent);
	}
}
