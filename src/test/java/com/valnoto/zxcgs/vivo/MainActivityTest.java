/*
 * Drives MainActivity's StartPay against a TradeServer started for each test with an app key.
 * mTradeUrl is static, so serve points the activity at the new server. tearDown stops the server
 * and clears the SDK's static paid flag, which decides whether the SDK reports a payment.
 */
package com.valnoto.zxcgs.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.vcoin.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's vivo pay through the order server stand-in on 127.0.0.1, and its exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String KEY = "YOUR_VIVO_APP_KEY";
	private MainActivity activity;
	private TradeServer server;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		serve(KEY);
	}

	private void serve(String key) throws Exception {
		server = new TradeServer(key);
		MainActivity.mTradeUrl = server.url();
	}

	@After
	public void tearDown() {
		VivoUnionSDK.paid = false;
		server.stop();
	}

	/**
	 * Polls in 20 ms steps up to waitMillis, idling the main looper each round so toasts posted to
	 * the main thread get shown. It returns as soon as any toast exists, so a test that pays twice
	 * must reset the toasts in between.
	 */
	private void pay(int payId, long waitMillis) throws Exception {
		activity.StartPay(payId);
		for (long end = System.currentTimeMillis() + waitMillis; ShadowToast.getTextOfLatestToast() == null
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void signedOrderUnpaid() throws Exception {
		// With the paid flag false, the order goes through but the SDK reports no payment, so the
		// failure toast is expected.
		pay(1, 30000);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signedOrderPaidSendsBuySuccess() throws Exception {
		VivoUnionSDK.paid = true;
		pay(2, 30000);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// A success is also forwarded to the UnityPlayer log as a BuySuccess call carrying the
		// same payId.
		assertEquals("SDK.BuySuccess(2)", ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
	}

	@Test
	public void orderErrors() throws Exception {
		server.stop();
		// When the server holds another key, the order request fails with the order error toast.
		// Once the server is stopped, the next request yields the separate parameter error toast.
		serve("another key");
		pay(1, 30000);
		assertEquals("获取订单错误", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		server.stop();
		pay(1, 30000);
		assertEquals("获取参数错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noPayIdDoesNothing() throws Exception {
		// payId 0 produces no toast, so the poll runs its full second and nothing reaches the
		// UnityPlayer log.
		pay(0, 1000);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowLog.getLogsForTag("UnityPlayer").isEmpty());
	}

	@Test
	public void logoutOpensExitDialog() {
		activity.logout();
		AndroidShellTest.clickExit(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.logout();
		AndroidShellTest.clickExit(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
