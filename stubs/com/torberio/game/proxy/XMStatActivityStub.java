/*
 * Stand-in for the XM proxy framework's activity hooks, which a channel extends; the framework's
 * own part (statistics) has nothing to do here.
 */
package com.torberio.game.proxy;

import android.app.Activity;

public class XMStatActivityStub {
	public void onResume(Activity context) {
	}

	public void onPause(Activity context) {
	}
}
