/*
 * login must come first: it stores the game's activity and callbacks, loads the saved accounts and
 * opens the saved-account page or the login choice page. Page callbacks then report through
 * loginSuccess or bindSuccess, which keep the user and close every tracked page; only a login also
 * shows the float ball and tells the game. Logout clears the user and the ball, and onPause and
 * onResume hide and show the ball.
 */
package com.ixdaro.sdk.user;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import util.ResourceLookup;

/**
 * Keeps the logged-in user, the game's callbacks, the open SDK pages and the float ball.
 */
public class UserManager {
	private static UserManager instance = new UserManager();

	public static UserManager getInstance() {
		return instance;
	}

	public SavedUsers savedUsers;
	/**
	 * Finished and cleared together by closePages.
	 */
	final List<Activity> pages = new ArrayList<Activity>();
	private UserInfo loginedUser;
	private ILoginCallback loginCallback;
	private ILogoutCallback logoutCallback;
	private Activity gameActivity;
	ImageView floatBall;
	/**
	 * Set by hideFloatBall and cleared by showFloatBall; while it is set, onResume leaves the ball
	 * gone.
	 */
	boolean floatBallHidden;

	private UserManager() {
	}

	public UserInfo getLoginedUser() {
		return loginedUser;
	}

	public void login(Activity activity, ILoginCallback callback, ILogoutCallback logoutCallbackFromCp) {
		gameActivity = activity;
		loginCallback = callback;
		logoutCallback = logoutCallbackFromCp;
		BaseActivity.currentLoginType = LoginType.Login;
		savedUsers = new SavedUsers(activity);
		savedUsers.load();
		// An empty saved list goes straight to the login choices; otherwise the saved-account page
		// opens.
		BaseActivity.startPage(activity, savedUsers.users.isEmpty() ? LoginSelectActivity.class : SavedLoginActivity.class, true);
	}

	/**
	 * Keeps the user the server answered with; the account is saved when its password is known.
	 */
	private void keepUser(JSONObject data, String userName, String password) {
		loginedUser = new UserInfo(data.optString("username"), data.optString("openid"), data.optString("token"), data.optBoolean("is_visitor"));
		if (password != null) {
			// Callbacks that pass null, such as visitor, phone and register, leave the saved list
			// as it was.
			savedUsers.save(userName, password);
		}
	}

	/**
	 * The server accepted a login.
	 */
	void loginSuccess(JSONObject data, String userName, String password) {
		keepUser(data, userName, password);
		closePages();
		showFloatBall();
		loginCallback.LoginCallback(LoginResult.SUCCUSS, loginedUser);
	}

	/**
	 * The server bound the visitor to an account: the user is that account from now on.
	 */
	void bindSuccess(JSONObject data, String userName, String password) {
		keepUser(data, userName, password);
		// Resets the page mode so the next login pages log in rather than bind.
		BaseActivity.currentLoginType = LoginType.Login;
		// Unlike a login, this does not call the game and leaves the float ball as it is.
		closePages();
	}

	public void cancelLogin() {
		loginCallback.LoginCallback(LoginResult.CANCEL, null);
	}

	void closePages() {
		// Iterates over a copy, so a page that removes itself from pages as it finishes does not
		// break the loop.
		for (Activity page : new ArrayList<Activity>(pages)) {
			page.finish();
		}
		pages.clear();
	}

	public void logout(Activity activity) {
		logout(activity, logoutCallback);
	}

	public void logout(Activity activity, ILogoutCallback callback) {
		loginedUser = null;
		removeFloatBall();
		callback.logout(LogoutResult.SUCCUSS);
	}

	public void enterUserCenter(Activity activity) {
		// Taps before login or after logout do nothing.
		if (loginedUser != null) {
			BaseActivity.startPage(activity, UserCenterActivity.class, true);
		}
	}

	private void removeFloatBall() {
		if (floatBall != null) {
			((ViewGroup) floatBall.getParent()).removeView(floatBall);
			floatBall = null;
		}
	}

	private void showFloatBall() {
		removeFloatBall();
		// Converts 48 dp to pixels: at a density of 3.0 the ball is 144 px square.
		int size = (int) (48 * gameActivity.getResources().getDisplayMetrics().density);
		floatBall = new ImageView(gameActivity);
		floatBall.setImageResource(ResourceLookup.getDrawable(gameActivity, "xiaoxisdk_icon_126_home"));
		floatBall.setOnClickListener(new FloatBallClickListener(gameActivity));
		gameActivity.addContentView(floatBall, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
		floatBallHidden = false;
	}

	void hideFloatBall() {
		floatBallHidden = true;
		onPause();
	}

	public void onPause() {
		if (floatBall != null) {
			floatBall.setVisibility(View.GONE);
		}
	}

	public void onResume() {
		if (floatBall != null && !floatBallHidden) {
			floatBall.setVisibility(View.VISIBLE);
		}
	}
}
