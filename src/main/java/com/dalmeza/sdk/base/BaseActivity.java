/*
 * Sets up the shared context and a private "config" preferences file, then calls three hooks that
 * each page fills in.
 */
package com.dalmeza.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.dalmeza.sdk.utils.CodeCountDown;

/**
 * Every SDK page: builds its view, finds its controls, then runs its logic.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
	public Context mContext;
	protected SharedPreferences mSp;
	public CodeCountDown mCodeCountDown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext and mSp are set before the hooks run, since the hooks use mContext to look up
		// resources.
		mContext = this;
		mSp = getSharedPreferences("config", MODE_PRIVATE);
		// The order matters: init finds views in the layout that setView installed, and logic may
		// use those views.
		setView(savedInstanceState);
		init();
		logic();
	}

	protected abstract void setView(Bundle savedInstanceState);

	protected abstract void init();

	protected abstract void logic();
}
