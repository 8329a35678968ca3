/*
 * Shows a fixed about page: initview binds the shared back bar and sets the title text, and a
 * click on the back bar ends the screen through customFinish.
 */
package com.pelneno.yunce.app.siji.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;

public class AboutSijiActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_siji_activity);
		initview();
	}

	private LinearLayout back;
	private TextView title;
	private LinearLayout background;
	private TextView addline;
	private TextView logout;

	private void initview() {

		back = (LinearLayout) findViewById(R.id.back_title);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.name_title);
		title.setText("关于我们");

	}

	@Override
	protected void mOnClick(View v) {
		switch (v.getId()) {

			case R.id.back_title:
				customFinish();
				break;

		}

	}
}
