package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pelneno.yunce.app.siji.AppContext;
import com.pelneno.yunce.app.siji.R;

/**
 * The introduction StartActivity shows on the first run. Its button marks it seen
 * ("is_show_preview_page") and goes back to StartActivity, which then signs in.
 */
public class PreviewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_preview);
		findViewById(R.id.preview_start_btn).setOnClickListener(this);
	}

	@Override
	protected void mOnClick(View v) {
		AppContext.getInstance().sharedPreference.edit().putInt("is_show_preview_page", 1).commit();
		startActivity(new Intent(this, StartActivity.class));
		finish();
	}
}
