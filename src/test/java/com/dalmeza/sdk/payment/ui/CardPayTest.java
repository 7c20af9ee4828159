/*
 * Covers the card payment pages. Credit and debit cards are either typed in new or picked from the
 * account's saved banks and confirmed with an SMS code; phone top-up cards and prepaid cards are
 * also covered. Successful runs settle the bill on the server and compare the callback result with
 * the order number. Other tests stop the server partway through a payment and expect the page to
 * finish with a toast asking the user to pay again.
 */
package com.dalmeza.sdk.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.yeepay.safekeyboard.SafekeyboardDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CardPayTest extends PayTestBase {

	/** The order's number at the server, once the bill is settled: the callback reports it. */
	String paid() throws Exception {
		settle();
		// Takes the first key of the server's order map, so it assumes a single order has been
		// placed.
		return "success " + server.payment.orders.keySet().iterator().next();
	}

	void pickSavedCard(android.app.Activity page) throws Exception {
		GridView banks = view(page, "gv_banklist");
		// Waits until the grid has drawn its one saved card, clicks it, then submits with the
		// second pay button.
		await(() -> banks.getChildCount() == 1);
		banks.performItemClick(banks.getChildAt(0), 0, 0);
		click(page, "btn_paynow_kuai");
	}

	/**
	 * The connection drops once the order is placed, before the page's confirm goes out: the pay
	 * button is clicked without running the main looper, so its handler has not started the confirm.
	 */
	void dropAfter(BooleanSupplier placed) throws Exception {
		// Sleeps instead of calling await, because await idles the main looper and would let the
		// confirm go out before the server stops; there is no timeout if placed never becomes
		// true.
		while (!placed.getAsBoolean()) {
			Thread.sleep(20);
		}
		server.stop();
	}

	static void endsAskingToPayAgain(Activity page) throws Exception {
		await(page::isFinishing);
		assertEquals("数据异常，请再次支付。", ShadowToast.getTextOfLatestToast());
	}

	static void typeNewCard(CreditCardActivity card) {
		// These values (16-digit number, 4-digit expiry, 3-digit CVV2, 11-digit phone) pass the
		// field length checks.
		type(card, "et_card_number", "6225880112345678");
		type(card, "et_valperiod", "1228");
		type(card, "et_idennum", "123");
		type(card, "et_card_phone", "13800000000");
	}

	@Test
	public void savedCardsBeyondTheScreenCanBePicked() throws Exception {
		// Twenty saved entries in each list are more than the grid draws at once.
		for (int i = 0; i < 20; i++) {
			account.banks.put(new JSONObject().put("id", "b" + i).put("name", "银行 " + i).put("phone", "138"));
			account.cashbanks.put(new JSONObject().put("id", "c" + i).put("name", "银行 " + i).put("phone", "138"));
		}
		CreditCardActivity card = open(grid(1000), "yaya_visa");
		pickLast(card);
		assertEquals("b19", card.selectedBank.id);
		CashPayActivity cash = open(grid(1000), "yaya_cash");
		pickLast(cash);
		assertEquals("c19", cash.bankInfo.id);
	}

	static void pickLast(Activity page) throws Exception {
		GridView banks = view(page, "gv_banklist");
		await(() -> banks.getChildCount() > 0);
		// Fewer than 20 drawn children proves that position 19 is off screen; the click by
		// position with a null view must still select the twentieth entry, b19 or c19.
		assertTrue(banks.getChildCount() < 20);
		banks.performItemClick(null, 19, 19);
	}

	@Test
	public void creditCardNewCardConfirmLost() throws Exception {
		CreditCardActivity card = open(grid(1000), "yaya_visa");
		typeNewCard(card);
		view(card, "btn_paynow").performClick();
		// payResult becoming non-null is taken as the sign that the order was placed.
		dropAfter(() -> card.payResult != null);
		endsAskingToPayAgain(card);
	}

	@Test
	public void creditCardSmsConfirmLost() throws Exception {
		account.banks.put(new JSONObject().put("id", "b1").put("name", "招商银行 1234").put("phone", "13800001234"));
		CreditCardActivity card = open(grid(1000), "yaya_visa");
		pickSavedCard(card);
		await(() -> card.codeDialog != null);
		// The server stops only after the code dialog appears, so only the code submission loses
		// its connection.
		server.stop();
		card.codeEdit.setText("123456");
		tap(card.codeDialog, "btn_submit");
		endsAskingToPayAgain(card);
	}

	@Test
	public void debitCardSmsConfirmLost() throws Exception {
		account.cashbanks.put(new JSONObject().put("id", "c1").put("name", "工商银行 5678").put("phone", "13800005678"));
		CashPayActivity cash = open(grid(1000), "yaya_cash");
		pickSavedCard(cash);
		await(() -> cash.codeDialog != null);
		server.stop();
		cash.codeEdit.setText("123456");
		tap(cash.codeDialog, "btn_submit");
		endsAskingToPayAgain(cash);
	}

	@Test
	public void creditCardNewCard() throws Exception {
		PayMainActivity main = grid(1000);
		CreditCardActivity card = open(main, "yaya_visa");
		typeNewCard(card);
		click(card, "btn_paynow");
		String expected = paid();
		returnTo(main, card);
		assertEquals(expected, result());
	}

	@Test
	public void creditCardSavedCardWithSmsCode() throws Exception {
		account.banks.put(new JSONObject().put("id", "b1").put("name", "招商银行 1234").put("phone", "13800001234"));
		PayMainActivity main = grid(1000);
		CreditCardActivity card = open(main, "yaya_visa");
		pickSavedCard(card);
		await(() -> card.codeDialog != null);
		assertTrue(card.codeDialog.isShowing());
		// Types the code the server recorded for the saved card's phone.
		card.codeEdit.setText(server.sentCodes.get("13800001234"));
		tap(card.codeDialog, "btn_submit");
		String expected = paid();
		returnTo(main, card);
		assertEquals(expected, result());
	}

	@Test
	public void debitCardNewCardThroughKeyboard() throws Exception {
		PayMainActivity main = grid(1000);
		CashPayActivity cash = open(main, "yaya_cash");
		type(cash, "et_card_number", "6222020200112233");
		type(cash, "et_card_name", "张三");
		type(cash, "et_card_cardid", "110101199001011234");
		type(cash, "et_card_phone", "13800000000");
		click(cash, "btn_paynow");
		// After pay, the latest dialog is expected to be the keyboard; its password field and ok
		// button are used directly.
		SafekeyboardDialog keyboard = (SafekeyboardDialog) ShadowDialog.getLatestDialog();
		keyboard.passwordEdit.setText("123456");
		keyboard.okButton.performClick();
		String expected = paid();
		returnTo(main, cash);
		assertEquals(expected, result());
	}

	@Test
	public void debitCardSavedCardWithSmsCode() throws Exception {
		account.cashbanks.put(new JSONObject().put("id", "c1").put("name", "工商银行 5678").put("phone", "13800005678"));
		PayMainActivity main = grid(1000);
		CashPayActivity cash = open(main, "yaya_cash");
		pickSavedCard(cash);
		await(() -> cash.codeDialog != null);
		cash.codeEdit.setText(server.sentCodes.get("13800005678"));
		tap(cash.codeDialog, "btn_submit");
		String expected = paid();
		returnTo(main, cash);
		assertEquals(expected, result());
	}

	@Test
	public void mobileCard() throws Exception {
		PayMainActivity main = grid(5000);
		MobileCardActivity mobile = open(main, "yaya_liantong");
		// For an amount of 5000 the page preselects "50" (5000 divided by 100), and the same value
		// must appear as pa7_cardAmt in a server call.
		assertEquals("50", mobile.selectedMoney);
		type(mobile, "et_card_number", "1234567890123");
		type(mobile, "et_card_password", "12345678");
		click(mobile, "btn_paynow");
		String expected = paid();
		returnTo(main, mobile);
		assertEquals(expected, result());
		assertTrue(server.calls.toString().contains("pa7_cardAmt=50"));
	}

	@Test
	public void mobileCardConfirmLost() throws Exception {
		MobileCardActivity mobile = open(grid(5000), "yaya_liantong");
		type(mobile, "et_card_number", "1234567890123");
		type(mobile, "et_card_password", "12345678");
		view(mobile, "btn_paynow").performClick();
		dropAfter(() -> mobile.payResult != null);
		endsAskingToPayAgain(mobile);
	}

	@Test
	public void prepaidCardOrderLost() throws Exception {
		OtherWayActivity junwang = open(grid(1000), "yaya_junwang");
		type(junwang, "et_card_number", "1234567890123456");
		type(junwang, "et_card_password", "1234567890123456");
		// Here the server stops before pay is pressed, so placing the order itself fails, and the
		// page still asks the user to pay again.
		server.stop();
		click(junwang, "btn_paynow");
		endsAskingToPayAgain(junwang);
	}

	@Test
	public void prepaidCardWithItsLengthRules() throws Exception {
		PayMainActivity main = grid(1000);
		OtherWayActivity junwang = open(main, "yaya_junwang");
		// A 15-digit card number is refused, then a 15-digit password; with 16 digits each, the
		// payment goes through.
		type(junwang, "et_card_number", "123456789012345");
		type(junwang, "et_card_password", "1234567890123456");
		click(junwang, "btn_paynow");
		assertEquals("卡号不能小于16位", ShadowToast.getTextOfLatestToast());
		type(junwang, "et_card_number", "1234567890123456");
		type(junwang, "et_card_password", "123456789012345");
		click(junwang, "btn_paynow");
		assertEquals("密码不能小于16位", ShadowToast.getTextOfLatestToast());
		type(junwang, "et_card_password", "1234567890123456");
		click(junwang, "btn_paynow");
		String expected = paid();
		returnTo(main, junwang);
		assertEquals(expected, result());
	}
}
