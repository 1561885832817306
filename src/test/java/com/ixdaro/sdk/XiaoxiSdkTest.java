/*
 * Checks XiaoxiSdk's init and the guards on calls made before it. channel writes an "xx" meta-data
 * entry that init reads when ExampleGame is built. A numeric value becomes the pkg id and a
 * non-numeric one leaves it null. forgetInit clears the private static appId by reflection, so
 * login and pay behave as if init never ran.
 */
package com.ixdaro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.ixdaro.sdk.pay.PayResult;
import com.ixdaro.sdk.user.LoginResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import example.ExampleGame;
import example.GameTest;

public class XiaoxiSdkTest extends GameTest {

	private void channel(String value) {
		Bundle metaData = new Bundle();
		metaData.putString("xx", value);
		// The meta-data must be in place before the activity is built, since ExampleGame calls
		// init in onCreate.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.ixdaro.sdk").applicationInfo.metaData = metaData;
	}

	@Test
	public void initKeepsAppIdAndNumericChannelId() {
		channel("7");
		Robolectric.buildActivity(ExampleGame.class).setup();
		assertEquals("1001", XiaoxiSdk.getAppId());
		assertEquals(Integer.valueOf(7), XiaoxiSdk.getPkgId());

		// The pkg id is static. Clearing it first keeps the 7 from the first start from surviving,
		// so the null check really tests "abc".
		XiaoxiSdk.setPkgId(null);
		channel("abc");
		Robolectric.buildActivity(ExampleGame.class).setup();
		assertNull(XiaoxiSdk.getPkgId());
	}

	private void forgetInit() throws Exception {
		Field appId = XiaoxiSdk.class.getDeclaredField("appId");
		appId.setAccessible(true);
		appId.set(null, null);
	}

	@Test
	public void loginBeforeInitFails() throws Exception {
		forgetInit();
		game.login();
		// Login before init is reported as FAIL with a null user.
		assertEquals(LoginResult.FAIL, game.loginResults.get(0));
		assertNull(game.user);
	}

	@Test
	public void payBeforeInitFails() throws Exception {
		forgetInit();
		game.pay(6);
		PayResult result = game.payResults.get(0);
		assertFalse(result.success);
		// Pay before init fails with code -1.
		assertEquals(-1, result.code);
		assertEquals("sdk没有初始化", result.msg);
	}
}
