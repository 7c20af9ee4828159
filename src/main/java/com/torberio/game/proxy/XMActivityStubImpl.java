package com.torberio.game.proxy;

import android.app.Activity;

import com.dalmeza.sdk.main.DalmeZa;

/**
 * Runs the superclass hook first, then starts or stops DalmeZa.
 */
public class XMActivityStubImpl extends XMStatActivityStub {
	@Override
	public void onResume(Activity context) {
		super.onResume(context);
		DalmeZa.init(context);
	}

	@Override
	public void onPause(Activity context) {
		super.onPause(context);
		DalmeZa.stop(context);
	}

}
