/*
 * Keeps a card number field in groups of four digits separated by spaces, adding a space while
 * typing and dropping a trailing one after a deletion.
 */
package com.dalmeza.sdk.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNumTextWatcher implements TextWatcher {
	int previousLength;
	private EditText editText;
	int currentLength;

	public CardNumTextWatcher(EditText editText) {
		previousLength = 0;
		currentLength = 0;
		this.editText = editText;
	}

	public void afterTextChanged(Editable editable) {
		String s = editText.getText().toString();
		currentLength = s.length();
		// Reaching length 5, 10, 15 and so on means a character followed a full group: "12345"
		// becomes "1234 5"; the nested setText call re-enters this watcher at length 6, which
		// triggers nothing.
		if (currentLength > previousLength) {
			if (s.length() == 5 || s.length() == 10 || s.length() == 15
					|| s.length() == 20 || s.length() == 25
					|| s.length() == 30) {
				editText.setText((new StringBuffer(s)).insert(
						s.length() - 1, " ").toString());
				editText.setSelection(editText.getText().length());
			}
		} else if (s.endsWith(" ")) {
			// Deleting from "1234 5" leaves "1234 ", so the trailing space is removed as well.
			editText
					.setText((new StringBuffer(s)).delete(currentLength - 1,
							currentLength).toString());
			editText.setSelection(editText.getText().length());
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		previousLength = s.length();
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
