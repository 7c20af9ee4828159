/*
 * Groups a phone number field as three, four and four digits separated by spaces, using the same
 * length triggers and trailing-space removal as CardNumTextWatcher.
 */
package com.dalmeza.sdk.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneNumTextWatcher implements TextWatcher {
	int previousLength;
	private EditText editText;
	int currentLength;

	public PhoneNumTextWatcher(EditText editText) {
		previousLength = 0;
		currentLength = 0;
		this.editText = editText;
	}

	public void afterTextChanged(Editable editable) {
		String s = editText.getText().toString();
		currentLength = s.length();
		if (currentLength > previousLength) {
			// At length 4, "1234" becomes "123 4"; at length 9, "123 45678" becomes "123 4567 8".
			if (s.length() == 4 || s.length() == 9) {
				editText.setText((new StringBuffer(s)).insert(
						s.length() - 1, " ").toString());
				editText.setSelection(editText.getText().length());
			}
		} else if (s.endsWith(" ")) {
			editText
					.setText((new StringBuffer(s)).delete(currentLength - 1,
							currentLength).toString());
			editText.setSelection(editText.getText().length());
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Records the length before each edit, so afterTextChanged can tell typing from deleting.
		previousLength = s.length();
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
