/*
 * Closes only the page it belongs to, unlike the close button, which closes every SDK page.
 */
package com.ixdaro.sdk.user;

import android.view.View;

public class BackButtonListener implements View.OnClickListener {
	private final BaseActivity activity;

	public BackButtonListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
