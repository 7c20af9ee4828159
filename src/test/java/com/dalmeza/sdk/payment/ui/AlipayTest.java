/*
 * Tests the Alipay option on the pay method grid in two setups. In one, a package named
 * Utils.MSP_PACKAGE is installed. In the other, a web page opens and the payment URLs it is sent
 * to decide the result. Each test ends by checking the callback result, or that none was reported.
 */
package com.dalmeza.sdk.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.alipay.android.app.sdk.AliPay;
import com.alipay.android.app.util.Utils;
import com.dalmeza.sdk.base.AgentApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest extends PayTestBase {

	/** The web page Alipay opens without the wallet. */
	PaymentActivity webPage(PayMainActivity main) throws Exception {
		open(main, "yaya_alipay");
		// The web page starts asynchronously, so the test waits until a start is recorded before
		// building it.
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		return next(main);
	}

	static void installWallet() {
		PackageInfo wallet = new PackageInfo();
		wallet.packageName = Utils.MSP_PACKAGE;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wallet);
	}

	static void follow(PaymentActivity page, String url) {
		WebView web = view(page, "wv_webview");
		// Calls the page's WebViewClient directly, as if the page had navigated to url.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	@Test
	public void walletPaysAndTheBillConfirms() throws Exception {
		installWallet();
		AliPay.userPays = true;
		PayMainActivity main = grid(1000);
		open(main, "yaya_alipay");
		settle();
		assertEquals("success " + server.payment.orders.keySet().iterator().next(), result());
	}

	@Test
	public void walletLeftUnpaidReportsAnError() throws Exception {
		installWallet();
		PayMainActivity main = grid(1000);
		open(main, "yaya_alipay");
		assertEquals("error 0", result());
		assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPageCancelThenSuccess() throws Exception {
		PayMainActivity main = grid(1000);
		PaymentActivity first = webPage(main);
		// The page loads the server's pay page for the current order id.
		assertEquals(server.baseUrl + "pay/page?req_id=" + AgentApp.mPayOrder.id,
				shadowOf((WebView) view(first, "wv_webview")).getLastLoadedUrl());
		// A cancel URL returns to the grid without reporting a result, so a second attempt on the
		// same order can still succeed.
		follow(first, "yayapayment://cancel");
		returnTo(main, first);
		assertTrue(results.isEmpty());
		PaymentActivity second = webPage(main);
		follow(second, "yayapayment://success?status=0");
		returnTo(main, second);
		assertEquals("success " + AgentApp.mPayOrder.id, result());
	}

	@Test
	public void webPageBackPollsTheBillWhichStaysUnpaid() throws Exception {
		PayMainActivity main = grid(1000);
		PaymentActivity page = webPage(main);
		click(page, "iv_back");
		returnTo(main, page);
		assertEquals("error 1", result());
		// Leaving with the back button checks the bill; two pay/bill calls are expected before the
		// result "error 1".
		assertEquals(2, server.calls.stream().filter(call -> call.startsWith("pay/bill")).count());
	}
}
