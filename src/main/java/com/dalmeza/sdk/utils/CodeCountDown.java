package com.dalmeza.sdk.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Keeps the get-code button disabled, counting the seconds down on it, until a new code may be
 * asked for.
 */
public class CodeCountDown extends CountDownTimer {
	private final Button button;

	public CodeCountDown(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setText("重新获取(" + millisUntilFinished / 1000 + ")");
	}

	@Override
	public void onFinish() {
		button.setText("获取验证码");
		button.setEnabled(true);
	}
}
