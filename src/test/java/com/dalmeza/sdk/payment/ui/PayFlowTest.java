/*
 * Follows a purchase from the start-pay page: with the same balance, the second argument to pay
 * decides whether a coin dialog appears or the start page finishes and opens the method grid. Coin
 * payments change the server account's balance and pay log. Every exit reports one entry to
 * results, such as "success g1" or "cancel", except where a test expects none.
 */
package com.dalmeza.sdk.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.domain.PayMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayFlowTest extends PayTestBase {

	@Test
	public void startPayShowsCoinDialogWhenBalanceCovers() throws Exception {
		// A balance of 1500 covers a price of 1500 exactly, leaving 0 and one pay record.
		account.money = 1500;
		StartPayActivity start = pay(1500, 0);
		assertTrue(start.payDialog.isShowing());
		tap(start.payDialog, "btn_submit");
		assertEquals("success g1", result());
		assertEquals(0, account.money);
		assertEquals(1, account.pays.length());
	}

	@Test
	public void coinDialogCancelledWhilePayingReportsOnlyTheCancel() throws Exception {
		account.money = 1500;
		StartPayActivity start = pay(1500, 0);
		tap(start.payDialog, "btn_submit");
		// Cancel is tapped right after submit: the payment still completes and shows its success
		// toast, but only "cancel" reaches results.
		tap(start.payDialog, "iv_cancelbtn");
		await(() -> "付款成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("cancel", String.join(",", results));
	}

	@Test
	public void coinDialogPaymentLostToTheNetworkSaysSo() throws Exception {
		account.money = 1500;
		StartPayActivity start = pay(1500, 0);
		server.stop();
		tap(start.payDialog, "btn_submit");
		await(start::isFinishing);
		assertEquals("网络连接错误,请重新连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startPayOpensMethodGridOtherwise() throws Exception {
		account.money = 1500;
		StartPayActivity start = pay(1500, 1);
		assertTrue(start.isFinishing());
		PayMainActivity main = next(start);
		// When the goods are coins, the grid must not offer coins as a way to pay.
		for (Object method : AgentApp.mPayMethods) {
			assertFalse("coins are no way to buy coins", "yaya_yayabi".equals(((PayMethod) method).payName));
		}
		assertEquals("元宝", ((TextView) view(main, "tv_goods_name")).getText().toString());
	}

	@Test
	public void methodGridHelpTipsAndBack() throws Exception {
		PayMainActivity main = grid(1000);
		click(main, "iv_help");
		assertEquals(QuestionListActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click(main, "iv_insure");
		assertTrue(main.tipsDialog.isShowing());
		click(main, "iv_back");
		assertEquals("cancel", result());
	}

	@Test
	public void helpListShowsTheQuestions() throws Exception {
		PayMainActivity main = grid(1000);
		click(main, "iv_help");
		QuestionListActivity help = next(main);
		await(() -> help.questions != null);
		ListView list = view(help, "lv_log_content");
		assertEquals(3, list.getAdapter().getCount());
		click(help, "iv_back");
		assertTrue(help.isFinishing());
		back(main);
		assertEquals("cancel", result());
	}

	@Test
	public void coinPagePaysWhenEnough() throws Exception {
		// A balance of 2000 is shown as "20"; paying 1500 leaves 500.
		account.money = 2000;
		PayMainActivity main = next(pay(1500, 2));
		YayaPayActivity coins = open(main, "yaya_yayabi");
		assertEquals("20", ((TextView) view(coins, "tv_yayabi")).getText().toString());
		click(coins, "btn_paynow");
		returnTo(main, coins);
		assertEquals("success g1", result());
		assertEquals(500, account.money);
	}

	@Test
	public void coinPagePaymentLostToTheNetworkSaysSo() throws Exception {
		account.money = 2000;
		YayaPayActivity coins = open(next(pay(1500, 2)), "yaya_yayabi");
		server.stop();
		click(coins, "btn_paynow");
		await(coins::isFinishing);
		assertEquals("网络连接错误,请重新连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void coinPageRefusesWhenShort() throws Exception {
		// 1000 is short of 1500: the coin page shows a toast, leaving it reports nothing, and only
		// leaving the grid reports "cancel"; the balance is unchanged.
		account.money = 1000;
		PayMainActivity main = grid(1500);
		YayaPayActivity coins = open(main, "yaya_yayabi");
		click(coins, "btn_paynow");
		assertEquals("您的丝丝币不足,请充值", ShadowToast.getTextOfLatestToast());
		back(coins);
		returnTo(main, coins);
		assertTrue(results.isEmpty());
		back(main);
		assertEquals("cancel", result());
		assertEquals(1000, account.money);
	}
}
