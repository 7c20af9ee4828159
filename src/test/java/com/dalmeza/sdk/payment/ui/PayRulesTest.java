/*
 * Checks how amounts are formatted on the pay screens, the field length checks on each card page,
 * and how details typed on the top-up page are kept for later pages.
 */
package com.dalmeza.sdk.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayRulesTest extends PayTestBase {

	static String text(Activity activity, String id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	/** Types the values into the fields (id, value, id, value ...), taps pay, gives the toast. */
	static String submit(Activity page, String... fields) {
		// Values are read in id/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
		// the last id.
		for (int i = 0; i < fields.length; i += 2) {
			type(page, fields[i], fields[i + 1]);
		}
		click(page, "btn_paynow");
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void amountsShowInYuan() throws Exception {
		// Amounts are in hundredths: 1000 shows as ￥10 with no decimals, 1234 as 12.34, 1205 as
		// ￥12.05 and 12345 as 123.45.
		assertEquals("金额: ￥10", text(grid(1000), "tv_goods_money"));
		account.money = 1234;
		StartPayActivity start = pay(1234, 0);
		assertEquals("本次需要花费12.34丫丫币 ", ((TextView) start.payDialog.findViewById(
				ResourceUtil.getId(start, "tv_message"))).getText().toString());
		account.money = 12345;
		PayMainActivity main = next(pay(1205, 2));
		assertEquals("金额: ￥12.05", text(main, "tv_goods_money"));
		assertEquals("123.45", text(open(main, "yaya_yayabi"), "tv_yayabi"));
	}

	@Test
	public void fieldChecksStopAtTheFirstFault() throws Exception {
		PayMainActivity main = grid(1000);
		Activity credit = open(main, "yaya_visa");
		// Each submit reports only the first failing field; typed values stay in place between
		// submits, so later calls fill in only what changes.
		assertEquals("请输入卡号", submit(credit));
		assertEquals("CVV2码不能小于3位", submit(credit, "et_card_number", "6225880112345678",
				"et_valperiod", "1228", "et_idennum", "12", "et_card_phone", "13800000000"));
		assertEquals("手机号不能小于11位", submit(credit, "et_idennum", "123", "et_card_phone", "1380000"));
		Activity cash = open(main, "yaya_cash");
		assertEquals("身份证号不能小于18位", submit(cash, "et_card_number", "6222020200112233",
				"et_card_name", "张三", "et_card_cardid", "110101199001012", "et_card_phone", "13800000000"));
		click(cash, "btn_paynow_kuai");
		assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
		Activity mobile = open(main, "yaya_dianxin");
		assertEquals("卡号不能小于10位", submit(mobile, "et_card_number", "123456789"));
		assertEquals("密码不能小于8位", submit(mobile, "et_card_number", "1234567890",
				"et_card_password", "1234567"));
		Activity qq = open(main, "yaya_qq");
		assertEquals("密码不能小于12位", submit(qq, "et_card_number", "123456789",
				"et_card_password", "12345678901"));
		// No order reaches the server while any check fails.
		assertTrue(server.payment.orders.isEmpty());
	}

	@Test
	public void cardDetailsComeBackPerCardTypeUntilDeleted() throws Exception {
		PayMainActivity main = grid(1000);
		// The expired token makes the top-up fail with "error 1", yet the typed card number is
		// shown again on a newly built page.
		AgentApp.mUser.token = "expired";
		MobileCardActivity yidong = open(main, "yaya_yidong");
		submit(yidong, "et_card_number", "1234567890123", "et_card_password", "12345678");
		returnTo(main, yidong);
		assertEquals("error 1", result());
		assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
		MobileCardActivity again = Robolectric.buildActivity(MobileCardActivity.class).setup().get();
		assertEquals("1234567890123", text(again, "et_card_number"));
		click(again, "iv_delete");
		// After iv_delete, a page built with mentid 12 shows no number; with mentid 11 the number
		// stays cleared, but the password typed earlier is still filled in.
		AgentApp.mentid = 12;
		assertEquals("", text(Robolectric.buildActivity(MobileCardActivity.class).setup().get(),
				"et_card_number"));
		AgentApp.mentid = 11;
		MobileCardActivity third = Robolectric.buildActivity(MobileCardActivity.class).setup().get();
		assertEquals("", text(third, "et_card_number"));
		assertEquals("12345678", text(third, "et_card_password"));
	}
}
