/*
 * Collects a price quote for the id that arrives in the launching Intent and moves on to
 * confirming it. Tapping the value row opens an InputMoneyDialog whose Getvalue callback validates
 * the typed amount, shows it, and asks RequestData.getmoney for a second figure shown in
 * consumetext. The confirm click proceeds only once that figure is present, passing the id and
 * both texts to EnsurePriceActivity; another button opens a web page in ShowImageWebviewActivity.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.application.MyApplication;
import com.pelneno.yunce.app.siji.common.bean.CheckStateBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.InputMoneyDialog;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.Utilty;

public class CommitPriceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commit_price_activity);
		initview();
	}

	private LinearLayout toback;
	private TextView title;
	private TextView checkprice, ensureprice;
	private LinearLayout valuelayout;
	private TextView valuetext;
	private TextView consumetext;
	/**
	 * Set from the "id" extra only when non-empty; otherwise it stays null and is passed on to
	 * EnsurePriceActivity as null.
	 */
	String id;

	private void initview() {

		toback = (LinearLayout) findViewById(R.id.back_title);
		toback.setOnClickListener(this);
		title = (TextView) findViewById(R.id.name_title);
		title.setText(R.string.commit_price);
		checkprice = (TextView) findViewById(R.id.check_price);
		checkprice.setOnClickListener(this);
		ensureprice = (TextView) findViewById(R.id.ensure_price);
		ensureprice.setOnClickListener(this);

		valuelayout = (LinearLayout) findViewById(R.id.value_layout);
		valuelayout.setOnClickListener(this);
		valuetext = (TextView) findViewById(R.id.value_text);
		consumetext = (TextView) findViewById(R.id.consume);
		Intent intent = getIntent();
		if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
			id = intent.getStringExtra("id");
		}

	}

	@Override
	protected void mOnClick(View v) {
		Intent intent;
		switch (v.getId()) {

			case R.id.back_title:
				// The dialog exists only after show has run once, so the null check covers a back
				// press before any value was entered.
				if (inputMoneyDialog != null) {
					inputMoneyDialog.getDialog().dismiss();

				}
				customFinish();
				break;
			case R.id.check_price:
				intent = new Intent(CommitPriceActivity.this,
						ShowImageWebviewActivity.class);
				intent.putExtra("url", "http://app.freight.example/v10/common/service/carmoney.html");
				intent.putExtra("title", "money");
				startActivity(intent);

				break;
			case R.id.ensure_price:

				// The check is on consumetext, which the value callback clears and fills only from
				// a successful getmoney reply with data; money carries the typed value and money1
				// that reply figure, and the activity is added to MyApplication's list before
				// EnsurePriceActivity starts.
				if (!TextUtils.isEmpty(consumetext.getText().toString())) {

					intent = new Intent(this, EnsurePriceActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("money", valuetext.getText().toString());
					intent.putExtra("money1", consumetext.getText().toString());
					MyApplication.getInstance().addActivity(
							CommitPriceActivity.this);
					startActivity(intent);

				} else {
					toast.setText("请输入真实报价");
					toast.show();

				}
				break;
			case R.id.value_layout:
				show();
				break;

		}

	}

	private InputMoneyDialog.Getvalue getvalue = new InputMoneyDialog.Getvalue() {

		@Override
		public void inputvalue(final String value) {

			if (!TextUtils.isEmpty(value)) {

				// A value that fails Utilty.checknum only shows a toast and leaves both texts and
				// the earlier reply figure as they were.
				if (!Utilty.checknum(value)) {

					toast.setText("报价金额只可以输入数字并保留两位小数");
					toast.show();

				} else {
					// The typed value is shown at once. The consume figure is cleared and filled
					// again only by a successful reply with non-empty data for this value.
					valuetext.setText(value);
					consumetext.setText("");
					RequestData.getInstance().getmoney(
							CommitPriceActivity.this, value,
							new OnHttpRequestListener<CheckStateBean>() {
								@Override
								public void onResult(int errorCode,
										String errorMsg,
										final CheckStateBean result) {

									// A true success with empty data leaves consumetext blank; any
									// other non-null reply shows its message if it has one, and a
									// null reply does nothing.
									if (result != null
											&& !TextUtils
													.isEmpty(result.success)
											&& result.success.equals("true")) {
										if (!TextUtils
												.isEmpty(result.data)) {

											consumetext.setText(result.data);

										}
									} else if (result != null
											&& !TextUtils.isEmpty(result.message)) {
										toast.setText(result.message);
										toast.show();

									}

								}
							});

				}

			}

		}
	};

	private InputMoneyDialog inputMoneyDialog = null;
	private Handler handler = new Handler();

	/**
	 * Each call builds a new dialog and replaces the field, so the delayed runnable and the back
	 * handler act on the latest one.
	 */
	private void show() {
		inputMoneyDialog = new InputMoneyDialog(this, getvalue);
		inputMoneyDialog.getDialog().show();
		// Delay so the dialog is shown before the keyboard is requested
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				inputMoneyDialog.showkeyboard();
			}
		}, 200L);

	}

}
