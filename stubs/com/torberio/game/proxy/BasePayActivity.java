/*
 * Stand-in for the XM proxy framework's channel pay page: GameProxy.pay opens it with the charge,
 * and it hands the charge, the count and the total to the channel's onPay.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.os.Bundle;

public abstract class BasePayActivity extends Activity {
	/** The charge GameProxy.pay hands on (its callback can't travel in an Intent). */
	static XMChargeParams charge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		doOnCreate(savedInstanceState);
		onPay(charge, charge.count, new XMMoney((long) charge.price * charge.count));
	}

	abstract void doOnCreate(Bundle savedInstanceState);

	abstract void onPay(XMChargeParams params, int num, XMMoney total);
}
