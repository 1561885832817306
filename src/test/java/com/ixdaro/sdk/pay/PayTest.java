/*
 * Covers the pay pages end to end. A visitor pays 6, and PayActivity lists two pay types. Picking
 * the first opens QRCodePayActivity, whose web view loads a URL ending in the static order id. The
 * tests mark that order paid on the server, or leave it unpaid, and watch what reaches
 * game.payResults and which pages finish.
 */
package com.ixdaro.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import example.GameTest;
import util.ResourceLookup;

public class PayTest extends GameTest {
	private PayActivity payPage;
	private QRCodePayActivity qrPage;

	/** A logged-in player pays 6 and picks the first pay type. */
	private void choosePayType() throws Exception {
		loginAsVisitor();
		game.pay(6);
		payPage = open(PayActivity.class);
		ListView list = payPage.findViewById(ResourceLookup.getId(payPage, "listView"));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("支付宝扫码  ¥6.00", ((TextView) list.getAdapter().getView(0, null, list)).getText());
		list.performItemClick(null, 0, 0);
		// The second page starts asynchronously, so open waits until an activity is queued.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		qrPage = open(QRCodePayActivity.class);
		// The server's message computes 6 × max(1, quantity 1) with %.2f, giving the "¥6.00"
		// ending checked here.
		assertTrue(text(qrPage, "xiaoxisdk_qrcode_msg_text").endsWith("¥6.00"));
		assertTrue(shadowOf(qrPage.webView).getLastLoadedUrl().endsWith(QRCodePayActivity.orderId));
	}

	@After
	public void stopPolling() {
		if (qrPage != null) {
			// Clears the page's running flag after each test, so the page's order polling does not
			// continue into the next test.
			qrPage.running = false;
		}
	}

	private void assertPaidOnce() throws Exception {
		await(() -> !game.payResults.isEmpty());
		assertTrue(game.payResults.get(0).success);
		assertTrue(qrPage.isFinishing());
		assertTrue(payPage.isFinishing());
	}

	@Test
	public void unpaidDoneStaysThenThePollSeesThePayment() throws Exception {
		choosePayType();
		tap(qrPage, "已完成支付");
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		// On an unpaid order the done tap only shows a toast, leaving the page open and the game
		// without a result.
		assertFalse(qrPage.isFinishing());
		assertTrue(game.payResults.isEmpty());

		server.markPaid(QRCodePayActivity.orderId);
		// No tap comes before this wait, so the paid result must come from the page's own polling.
		assertPaidOnce();
		tap(qrPage, "已完成支付");
		// Waits longer than one poll interval and taps done again. The size check then proves a
		// paid order is reported to the game only once.
		Thread.sleep(OrderPollTask.INTERVAL + 500);
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, game.payResults.size());
	}

	@Test
	public void doneOnAPaidOrderFinishes() throws Exception {
		choosePayType();
		server.markPaid(QRCodePayActivity.orderId);
		tap(qrPage, "已完成支付");
		assertPaidOnce();
	}

	@Test
	public void closeOnAnUnpaidOrderLeavesTheTypeList() throws Exception {
		choosePayType();
		tap(qrPage, "关闭");
		await(qrPage::isFinishing);
		// Closing an unpaid QR page keeps the type list open for another choice.
		assertFalse(payPage.isFinishing());
		assertTrue(game.payResults.isEmpty());
	}

	@Test
	public void cancelTellsTheGame() throws Exception {
		loginAsVisitor();
		game.pay(6);
		payPage = open(PayActivity.class);
		payPage.findViewById(ResourceLookup.getId(payPage, "button_cancel")).performClick();
		PayResult result = game.payResults.get(0);
		assertFalse(result.success);
		assertEquals(-1, result.code);
		// Cancel on the type list reports failure with code -1 at once, with no wait.
		assertEquals("用户取消支付", result.msg);
	}
}
