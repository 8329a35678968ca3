package com.pelneno.yunce.app.siji.activity;

import android.os.Bundle;

import com.pelneno.yunce.app.siji.AppContext;

/**
 * Base of the older screens a signed-in user sees. userId is the older API's id of the user whom
 * StartActivity signed in (AppContext.initUser), 0 when nobody is.
 */
public abstract class BaseLoginActivity extends BaseActivity {

	protected long userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = AppContext.getInstance().sharedPreference.getLong("userId", 0);
	}
}
