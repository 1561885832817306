/*
 * Drives the login pages that game.login() opens, starting from LoginSelectActivity and leading to
 * account, phone, register, saved-account and forgot-password pages. The server is started once
 * per JVM and keeps its users between tests. Names and phones therefore carry a nanoTime suffix to
 * stay unique. assertLoggedIn checks the game's last callback, the user's fields, that the given
 * pages finish and that the float ball shows.
 */
package com.ixdaro.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;

import java.time.Duration;

import example.GameTest;
import util.ResourceLookup;

public class LoginTest extends GameTest {

	private void assertLoggedIn(String name, boolean visitor, BaseActivity... pages) {
		// Reads the last result, not the first, because register() earlier in a test has already
		// logged in once.
		assertEquals(LoginResult.SUCCUSS, game.loginResults.get(game.loginResults.size() - 1));
		assertEquals(name, game.user.Username);
		assertEquals(visitor, game.user.IsVisitor);
		for (BaseActivity page : pages) {
			assertTrue(page.isFinishing());
		}
		assertEquals(View.VISIBLE, UserManager.getInstance().floatBall.getVisibility());
	}

	@Test
	public void visitorLogin() throws Exception {
		loginAsVisitor();
		assertLoggedIn(game.user.Username, true);
	}

	@Test
	public void accountLogin() throws Exception {
		String name = "acc" + System.nanoTime();
		register(name, "secret");
		game.login();
		tap(open(LoginSelectActivity.class), "账号登录");
		AccountLoginActivity page = open(AccountLoginActivity.class);
		tap(page, "登 录");
		// This error appears without any await, so the empty name is rejected before any server
		// call.
		assertEquals("请填写用户名", text(page, "xiaoxisdk_error_text"));
		type(page, "xiaoxisdk_login_username_edit_text", name);
		type(page, "xiaoxisdk_login_password_edit_text", "wrong");
		tap(page, "登 录");
		// A wrong password needs the server's answer, so the test waits for the error text to
		// fill.
		await(() -> !text(page, "xiaoxisdk_error_text").isEmpty());
		assertEquals("用户名或密码错误", text(page, "xiaoxisdk_error_text"));
		type(page, "xiaoxisdk_login_password_edit_text", "secret");
		tap(page, "登 录");
		await(() -> game.user != null);
		assertLoggedIn(name, false, page);
		// A successful account login stores the name with its password in savedUsers.
		assertEquals("secret", UserManager.getInstance().savedUsers.findUser(name).password);
	}

	@Test
	public void registerAndLogin() throws Exception {
		String taken = "reg" + System.nanoTime();
		register(taken, "pw");
		game.login();
		tap(open(LoginSelectActivity.class), "手机登录");
		tap(open(PhoneLoginActivity.class), "注册账号");
		AccountRegisterActivity page = open(AccountRegisterActivity.class);
		fillRegister(page, taken, "pw1", "pw2");
		// Mismatched passwords are rejected at once, before any server call.
		assertEquals("两次填写的密码不一致", text(page, "xiaoxisdk_error_text"));
		fillRegister(page, taken, "pw1", "pw1");
		// The taken name is refused by the server with the same message its register handler
		// sends.
		await(() -> text(page, "xiaoxisdk_error_text").equals("用户名已存在"));
		fillRegister(page, taken + "x", "pw1", "pw1");
		await(() -> game.user != null);
		assertLoggedIn(taken + "x", false, page);
	}

	@Test
	public void phoneCodeThenPhoneLogin() throws Exception {
		game.login();
		tap(open(LoginSelectActivity.class), "手机登录");
		PhoneLoginActivity page = open(PhoneLoginActivity.class);
		// For example, a nanoTime of 123456789012 gives 56789012 and the phone "13856789012".
		// There is no zero padding, so a smaller remainder gives a shorter number.
		String phone = "138" + System.nanoTime() % 100000000;
		type(page, "xiaoxisdk_login_phone_edit_text", phone);
		tap(page, "获取验证码");
		Button codeButton = page.requestCodeButton;
		// The code button turning disabled shows the request was sent.
		await(() -> !codeButton.isEnabled());
		// Picks a code that cannot match the server's: "111111" when the server holds "000000",
		// otherwise "000000".
		type(page, "xiaoxisdk_login_phone_code_edit_text", "000000".equals(server.codeFor(phone)) ? "111111" : "000000");
		tap(page, "登 录");
		await(() -> !text(page, "xiaoxisdk_error_text").isEmpty());
		assertEquals("验证码错误", text(page, "xiaoxisdk_error_text"));
		// The server drops a code once it is used correctly, so this code serves this one login.
		type(page, "xiaoxisdk_login_phone_code_edit_text", server.codeFor(phone));
		tap(page, "登 录");
		await(() -> game.user != null);
		// A phone login with no user yet creates an account named by the phone itself.
		assertLoggedIn(phone, false, page);
		// After 61 seconds of looper time the code button is expected to be enabled again and show
		// its original label.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(codeButton.isEnabled());
		assertEquals("获取验证码", codeButton.getText().toString());
	}

	@Test
	public void savedAccountLoginWithPopupPick() throws Exception {
		String first = "sa" + System.nanoTime(), second = "sb" + System.nanoTime();
		register(first, "p1");
		register(second, "p2");
		UserManager.getInstance().savedUsers.save(first, "p1");
		UserManager.getInstance().savedUsers.save(second, "p2");
		game.login();
		SavedLoginActivity page = open(SavedLoginActivity.class);
		// With two saved accounts, the later-saved one is shown first.
		assertEquals(second, text(page, "xiaoxisdk_saved_user_text"));
		page.findViewById(ResourceLookup.getId(page, "xiaoxisdk_saved_user_text")).performClick();
		ListView list = page.userPopup.getContentView().findViewById(ResourceLookup.getId(page, "saved_user_list_view"));
		// Row 1 of the popup is expected to hold the first-saved account, and picking it closes
		// the popup.
		list.getAdapter().getView(1, null, list).performClick();
		assertFalse(page.userPopup.isShowing());
		assertEquals(first, text(page, "xiaoxisdk_saved_user_text"));
		tap(page, "登 录");
		await(() -> game.user != null);
		assertLoggedIn(first, false, page);
	}

	@Test
	public void backOnTheRootPageCancels() {
		game.login();
		LoginSelectActivity page = open(LoginSelectActivity.class);
		// The root login page hides its back button.
		assertEquals(View.INVISIBLE, page.backButton.getVisibility());
		// The back key on the root page reports CANCEL with a null user and finishes the page.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(LoginResult.CANCEL, game.loginResults.get(0));
		assertNull(game.user);
		assertTrue(page.isFinishing());
	}

	@Test
	public void forgotPasswordOpensThePortal() {
		game.login();
		tap(open(LoginSelectActivity.class), "账号登录");
		tap(open(AccountLoginActivity.class), "忘记密码");
		EmbedWebviewActivity web = open(EmbedWebviewActivity.class);
		assertEquals("http://www.portal.example/game/media.php?s=/Password/step1.html", shadowOf(web.webView).getLastLoadedUrl());
		// Passes null as the clicked view and expects the web page to finish.
		web.onBackClick(null);
		assertTrue(web.isFinishing());
	}

	@Test
	public void logoutClearsTheUser() throws Exception {
		loginAsVisitor();
		game.logout();
		assertEquals(LogoutResult.SUCCUSS, game.logoutResult);
		assertNull(UserManager.getInstance().getLoginedUser());
		// Logout also drops the float ball reference, not just the user.
		assertNull(UserManager.getInstance().floatBall);
	}
}
