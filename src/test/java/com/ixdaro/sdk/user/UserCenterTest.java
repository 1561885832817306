/*
 * Covers the user center that game.openUserCenter opens for a logged-in player. It shows the
 * username and a five-item grid. For a visitor, item 0 leads to LoginSelectActivity in bind mode,
 * where the action buttons use the bind label. assertBound waits until the logged-in user is no
 * longer a visitor and checks the new name, the static currentLoginType and the page finishing.
 * Items 3 and 4 switch account and hide the float ball.
 */
package com.ixdaro.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import org.junit.Test;

import java.util.Map;

import example.GameTest;
import util.ResourceLookup;

public class UserCenterTest extends GameTest {

	private UserCenterActivity center() {
		game.openUserCenter();
		return open(UserCenterActivity.class);
	}

	private GridView grid(UserCenterActivity center) {
		return center.findViewById(ResourceLookup.getId(center, "user_center_gird"));
	}

	private Object firstItem(UserCenterActivity center) {
		// Grid items are Maps, with the label stored under the "text" key.
		return ((Map) grid(center).getAdapter().getItem(0)).get("text");
	}

	/** Opens the bind pages from a visitor's user center. */
	private LoginSelectActivity bindPages() throws Exception {
		loginAsVisitor();
		UserCenterActivity center = center();
		assertEquals(game.user.Username, text(center, "xiaoxisdk_user_center_username_text"));
		assertEquals(5, grid(center).getAdapter().getCount());
		// A visitor's first item is the bind entry; after binding it becomes the personal center
		// entry, as checked in the first test.
		assertEquals("游客绑定", firstItem(center));
		grid(center).performItemClick(null, 0, 0);
		return open(LoginSelectActivity.class);
	}

	private void assertBound(String name, BaseActivity page) throws Exception {
		await(() -> !UserManager.getInstance().getLoginedUser().IsVisitor);
		assertEquals(name, UserManager.getInstance().getLoginedUser().Username);
		// After a bind, the shared static login type is expected back at LoginType.Login.
		assertEquals(LoginType.Login, BaseActivity.currentLoginType);
		assertTrue(page.isFinishing());
	}

	@Test
	public void visitorBindsByAccountThenSeesThePersonalCenter() throws Exception {
		String name = "bind" + System.nanoTime();
		register(name, "pw");
		tap(bindPages(), "账号登录");
		AccountLoginActivity page = open(AccountLoginActivity.class);
		type(page, "xiaoxisdk_login_username_edit_text", name);
		type(page, "xiaoxisdk_login_password_edit_text", "pw");
		tap(page, "绑 定");
		// The server's bind check needs a visitor token and valid account credentials, and answers
		// with that account's data, so the name becomes the registered one.
		assertBound(name, page);

		UserCenterActivity center = center();
		assertEquals("个人中心", firstItem(center));
		grid(center).performItemClick(null, 0, 0);
		EmbedWebviewActivity web = open(EmbedWebviewActivity.class);
		// The personal center opens the portal's Member page in the embedded web view.
		assertEquals(PortalPageAction.PORTAL + "/Member/index.html", shadowOf(web.webView).getLastLoadedUrl());
	}

	@Test
	public void visitorBindsByRegistering() throws Exception {
		tap(bindPages(), "账号登录");
		tap(open(AccountLoginActivity.class), "注册账号");
		AccountRegisterActivity page = open(AccountRegisterActivity.class);
		String name = "rb" + System.nanoTime();
		// In bind mode the register button shows the register-and-bind label. That is why
		// fillRegister clicks it by id rather than by text.
		assertEquals("注 册 并 绑 定", text(page, "xiaoxisdk_register_login_button"));
		fillRegister(page, name, "pw", "pw");
		assertBound(name, page);
	}

	@Test
	public void visitorBindsByPhone() throws Exception {
		tap(bindPages(), "手机登录");
		PhoneLoginActivity page = open(PhoneLoginActivity.class);
		String phone = "139" + System.nanoTime() % 100000000;
		type(page, "xiaoxisdk_login_phone_edit_text", phone);
		tap(page, "获取验证码");
		// Waits for the server to hold a code, since the code is typed from the server's record.
		await(() -> server.codeFor(phone) != null);
		type(page, "xiaoxisdk_login_phone_code_edit_text", server.codeFor(phone));
		tap(page, "绑 定");
		// A phone bind renames the visitor to the phone number, keeping its openid and token.
		assertBound(phone, page);
	}

	@Test
	public void switchAccountLogsOutThroughTheGamesCallback() throws Exception {
		loginAsVisitor();
		UserCenterActivity center = center();
		// Position 3 is switch account. It logs out through the game's callback and finishes the
		// center.
		grid(center).performItemClick(null, 3, 3);
		assertEquals(LogoutResult.SUCCUSS, game.logoutResult);
		assertNull(UserManager.getInstance().getLoginedUser());
		assertTrue(center.isFinishing());
	}

	@Test
	public void floatBallOpensTheCenterAndFollowsPauseResumeAndHide() throws Exception {
		loginAsVisitor();
		View ball = UserManager.getInstance().floatBall;
		ball.performClick();
		UserCenterActivity center = open(UserCenterActivity.class);
		// gameController.pause() runs ExampleGame.onPause, which forwards to XiaoxiSdk.OnPause, so
		// the ball follows the game's lifecycle.
		gameController.pause();
		assertEquals(View.GONE, ball.getVisibility());
		gameController.resume();
		assertEquals(View.VISIBLE, ball.getVisibility());
		grid(center).performItemClick(null, 4, 4);
		assertEquals(View.GONE, ball.getVisibility());
		gameController.pause().resume();
		// After item 4 hides the ball, a later pause and resume do not show it again.
		assertFalse(ball.getVisibility() == View.VISIBLE);
	}
}
