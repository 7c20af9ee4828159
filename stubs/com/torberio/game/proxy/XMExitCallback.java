/* Stand-in for the XM proxy framework's exit callback, which the game implements. */
package com.torberio.game.proxy;

public interface XMExitCallback {
	/** The channel has no exit page: the game closes itself. */
	void onNo3rdExiterProvide();

	void onExit();
}
