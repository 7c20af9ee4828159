/* Stand-in for the XM proxy framework's login listener, which the game implements. */
package com.torberio.game.proxy;

public interface XMUserListener {
	void onLoginSuccess(XMUser user, Object extra);

	void onLoginFailed(String error, Object extra);

	void onLogout(Object extra);
}
