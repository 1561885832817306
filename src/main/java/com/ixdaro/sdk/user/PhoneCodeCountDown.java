/*
 * Disables a button for 60 s with a ticking seconds label, then restores its original text and
 * enables it.
 */
package com.ixdaro.sdk.user;

import android.os.CountDownTimer;
import android.widget.Button;

public class PhoneCodeCountDown extends CountDownTimer {
	private final Button button;
	private final CharSequence text;

	public PhoneCodeCountDown(Button button) {
		super(60000, 1000);
		this.button = button;
		// Captured before the first tick overwrites the label.
		this.text = button.getText();
		button.setEnabled(false);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setText((millisUntilFinished / 1000) + "s");
	}

	@Override
	public void onFinish() {
		button.setText(text);
		button.setEnabled(true);
	}
}
