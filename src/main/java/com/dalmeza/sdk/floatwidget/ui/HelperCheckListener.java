package com.dalmeza.sdk.floatwidget.ui;

import android.widget.CompoundButton;

import com.dalmeza.sdk.main.DalmeZa;

/**
 * The helper switch: checked hides the float helper ("float" true), unchecked shows it again.
 */
final class HelperCheckListener implements CompoundButton.OnCheckedChangeListener {
	final HomePageActivity activity;

	HelperCheckListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.prefs.edit().putBoolean("float", isChecked).commit();
		if (isChecked) {
			activity.helperText.setText("显示小助手");
			DalmeZa.stop(DalmeZa.mActivity);
		} else {
			activity.helperText.setText("隐藏小助手");
			DalmeZa.init(DalmeZa.mActivity);
		}
	}
}
