/*
 * Takes a purchase request, stores its parameters and total, creates the app's own order, and then
 * hands that order to DalmeZa for payment. Each payment outcome (success, error or cancel) is
 * reported through the parameters' pay callback, and then the activity finishes.
 */
package com.torberio.game.proxy;

import android.os.Bundle;

import com.dalmeza.sdk.callback.DalmeZaPaymentCallback;
import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.User;
import com.dalmeza.sdk.main.DalmeZa;

public class XinMeiPayActivity extends BasePayActivity implements XMOrderCreator.AfterOrderCreation {

	/**
	 * These are set in onPay before the order is created, because the order callbacks below read
	 * them.
	 */
	private XMMoney total;
	private XMChargeParams params;
	@Override
	void doOnCreate(Bundle savedInstanceState) {
	}

	@Override
	void onPay(XMChargeParams params, int num, XMMoney total) {
		this.params = params;
		this.total = total;
		new XMOrderCreator(this).createOwnOrderAndDo(params, num, total, this);

	}

	@Override
	public void afterOrderCreationSuccess(XMOrderCreator.XMOrder ownOrder) {
		
		// The app's own order ID fills both ID slots, and the total is passed in fen as a Long.
		Order order = new Order(ownOrder.getXMOrderId(), params.getItemName(),
				Long.valueOf(total.valueOfRMBFen().longValue()), ownOrder.getXMOrderId());
		DalmeZa.payment(this, order, new DalmeZaPaymentCallback() {
				private static final long serialVersionUID = 1L;
				@Override
				public void onSuccess(User user, Order order,
						int type) {
					params.getPayCallBack()
							.onSuccess("Success");
					finish();
				}
				@Override
				public void onError(int errorCode) {
					params.getPayCallBack()
							.onFail("Pay Error =" + errorCode);
					finish();
				}
				@Override
				public void onCancel() {
					params.getPayCallBack()
							.onFail("Pay Cancel...");
					finish();
				}
		});

	}

	@Override
	public void afterOrderCreationFailed(String err, Exception e) {
		// This failure path reports the error but does not call finish().
		params.getPayCallBack().onFail(
				"create order failed ...err==" + err + "  exception==" + e);
	}

}
