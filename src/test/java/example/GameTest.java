/*
 * Base for the SDK tests. Before each test it starts the server at the address in the
 * xiaoxisdk_api_url string, builds ExampleGame through its full lifecycle so init runs, and logs
 * out to clear SDK state left by earlier tests. The helpers take pages from Robolectric's queue of
 * started intents. They wait for server answers by idling the main looper, and fill or tap views
 * by resource name or by visible text.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdaro.sdk.user.AccountLoginActivity;
import com.ixdaro.sdk.user.AccountRegisterActivity;
import com.ixdaro.sdk.user.LoginSelectActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stub.ServerStandIn;
import util.ResourceLookup;

/**
 * Starts the server stand-in and the example game, and works the SDK's pages as a player does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected static ServerStandIn server;
	protected ActivityController<ExampleGame> gameController;
	protected ExampleGame game;

	@Before
	public void startGame() throws Exception {
		// A bare activity, not set up, used only to read the address resource before the game
		// exists.
		Activity context = Robolectric.buildActivity(Activity.class).get();
		// start returns the same server for the whole JVM, so users, codes and orders carry over
		// between tests.
		server = ServerStandIn.start(context.getString(context.getResources().getIdentifier("xiaoxisdk_api_url", "string", context.getPackageName())));
		gameController = Robolectric.buildActivity(ExampleGame.class).setup();
		game = gameController.get();
		// Clears any login left by an earlier test, then resets logoutResult so each test sees
		// only its own logout.
		game.logout();
		game.logoutResult = null;
	}

	/** Builds the page the SDK started last, checking its class. */
	public static <T extends Activity> T open(Class<T> page) {
		// getNextStartedActivity removes the intent from the queue, so successive opens take
		// successive starts. If none is queued the intent is null and the test fails on the next
		// line.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		// Building with the SDK's own intent hands the page any extras the SDK put on it.
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	/** Runs the main thread until the condition holds, as the server's answers arrive. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// Gives server answers up to 10 seconds before the test fails with "timed out".
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Runs whatever has been posted to the main looper so far. The short sleep lets work
			// on other threads move on between checks.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	public static void type(Activity page, String id, String text) {
		((EditText) page.findViewById(ResourceLookup.getId(page, id))).setText(text);
	}

	public static String text(Activity page, String id) {
		return ((TextView) page.findViewById(ResourceLookup.getId(page, id))).getText().toString();
	}

	/** Taps the view that shows the text. */
	public static void tap(Activity page, String text) {
		// Searches depth first from the decor view and taps the first view, in child order, whose
		// text equals the label exactly.
		View view = find(page.getWindow().getDecorView(), text);
		assertTrue("no view shows " + text, view != null);
		view.performClick();
	}

	private static View find(View view, String text) {
		// contentEquals compares against any CharSequence, so styled text matches too, and Buttons
		// match because they are TextViews.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected void loginAsVisitor() throws Exception {
		game.login();
		tap(open(LoginSelectActivity.class), "游客登录");
		await(() -> game.user != null);
	}

	/** Fills the register page and taps its button. */
	public static void fillRegister(Activity page, String name, String password, String password2) {
		type(page, "xiaoxisdk_register_username_edit_text", name);
		type(page, "xiaoxisdk_register_password_edit_text", password);
		type(page, "xiaoxisdk_register_password2_edit_text", password2);
		// Clicked by id because the button's label differs between register and bind mode.
		page.findViewById(ResourceLookup.getId(page, "xiaoxisdk_register_login_button")).performClick();
	}

	/** Registers an account through the SDK's pages and logs it out again. */
	protected void register(String name, String password) throws Exception {
		game.login();
		tap(open(LoginSelectActivity.class), "账号登录");
		tap(open(AccountLoginActivity.class), "注册账号");
		fillRegister(open(AccountRegisterActivity.class), name, password, password);
		await(() -> game.user != null);
		game.logout();
		// The logout callback sets only logoutResult, so the user field is cleared by hand.
		game.user = null;
	}
}
