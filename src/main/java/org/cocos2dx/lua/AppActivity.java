package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

import com.torberio.game.proxy.GameProxy;

/**
 * The game's main activity: starts the Lua bridge to the SDK and hands its resume and pause to the
 * XM framework.
 */
public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlatformLengjing.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameProxy.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GameProxy.getInstance().onPause(this);
	}
}
