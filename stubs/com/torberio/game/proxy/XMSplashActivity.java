/*
 * Stand-in for the XM proxy framework's splash page: shows the game's background colour for a
 * moment, then hands over to the game through onSplashStop().
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public abstract class XMSplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setBackgroundColor(getBackgroundColor());
		setContentView(view);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, 1500);
	}

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();
}
