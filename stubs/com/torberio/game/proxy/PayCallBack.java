/* Stand-in for the XM proxy framework's payment callback, which the game implements. */
package com.torberio.game.proxy;

public interface PayCallBack {
	void onSuccess(String result);

	void onFail(String error);
}
