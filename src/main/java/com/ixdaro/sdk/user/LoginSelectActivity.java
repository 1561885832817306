/*
 * Entry screen offering two login routes. Each button opens the account or phone login page as a
 * non-root page, so back on that page returns here.
 */
package com.ixdaro.sdk.user;

import android.os.Bundle;
import android.view.View;

import util.ResourceLookup;

public class LoginSelectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceLookup.getLayoutId(this, "xiaoxisdk_activity_login_select"));
		initTitleBar();
	}

	public void onXiaoxiAccountLoginClick(View view)
	{
		startPage(this, AccountLoginActivity.class, false);
	}

	public void onPhoneLoginClick(View view)
	{
		startPage(this, PhoneLoginActivity.class, false);
	}
}
