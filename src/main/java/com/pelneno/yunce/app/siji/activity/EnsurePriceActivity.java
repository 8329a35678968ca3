/*
 * Shows an order's two quoted prices and its cargo details so the price can be confirmed and
 * submitted. initview reads the intent extras "money", "money1" and "id", and then request fills
 * the detail fields from the server response for that id. The confirm button calls submit, which
 * posts the order id and both prices. On success it sets the shared Utilty.COMMIT_PRICE flag and
 * closes every activity through MyApplication.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.application.MyApplication;
import com.pelneno.yunce.app.siji.common.bean.PackertDataBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.Utilty;

public class EnsurePriceActivity extends BaseActivity {
	private TextView title, owntext, deadmoney, packerttext, cancle, intoadress,
			loadadress, intotime, uploadtime, extra, ok;
	private LinearLayout toback;
	/**
	 * Copies of the "id", "money" and "money1" extras, kept so that submit can send the same
	 * values that are shown on screen.
	 */
	String orderid, money1, money2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ensure_price_activity);
		initview();
	}

	private void initview() {
		toback = (LinearLayout) findViewById(R.id.back_title);
		toback.setOnClickListener(this);
		title = (TextView) findViewById(R.id.name_title);
		title.setText(R.string.ensure_price_new);
		owntext = (TextView) findViewById(R.id.own_price);
		deadmoney = (TextView) findViewById(R.id.dead_price_with);
		packerttext = (TextView) findViewById(R.id.packert_into);

		Intent intent = getIntent();
		cancle = (TextView) findViewById(R.id.cancle);
		cancle.setOnClickListener(this);
		owntext.setText(intent.getStringExtra("money") + "元");
		money1 = intent.getStringExtra("money");
		deadmoney.setText(intent.getStringExtra("money1") + "元");
		money2 = intent.getStringExtra("money1");

		intoadress = (TextView) findViewById(R.id.into_adress_new);
		loadadress = (TextView) findViewById(R.id.load_adress_new);
		intotime = (TextView) findViewById(R.id.into_packert_time);
		uploadtime = (TextView) findViewById(R.id.load_packert_time);
		extra = (TextView) findViewById(R.id.extra_ask);
		ok = (TextView) findViewById(R.id.ok);
		ok.setOnClickListener(this);
		orderid = intent.getStringExtra("id");

		// The detail request is started only after every view field is assigned, because the
		// callback writes into them.
		request(intent.getStringExtra("id"));

	}

	private void request(final String id) {
		RequestData.getInstance().getpackertdetail(this, id,
				new OnHttpRequestListener<PackertDataBean>() {
					@Override
					public void onResult(int statusCode, String url,
							PackertDataBean bean) {
						// A response counts as valid only when success is exactly the string
						// "true" and data is present; in any other case the fields keep their
						// layout text.
						if (bean != null
								&& !TextUtils.isEmpty(bean.success)
								&& bean.success.equals("true")
								&& bean.data != null) {
							// The goods line is set only when both name and weight are non-empty,
							// and the volume description is appended as it is. Each field below
							// likewise overwrites its view only with non-empty text.
							if (!TextUtils.isEmpty(bean.data.goodsname)
									&& !TextUtils.isEmpty(bean.data.weightStr)) {
								packerttext.setText(bean.data.goodsname + ","
										+ bean.data.weightStr + ","
										+ bean.data.isovervolumeDesc);
							}

							if (!TextUtils.isEmpty(bean.data.allLoadAddrTxt)) {
								intoadress.setText(bean.data.allLoadAddrTxt);
							}
							if (!TextUtils.isEmpty(bean.data.allUnloadAddrTxt)) {
								loadadress.setText(bean.data.allUnloadAddrTxt);
							}
							
							if (!TextUtils.isEmpty(bean.data.loadGoodsTimeStr)) {
								intotime.setText(bean.data.loadGoodsTimeStr);
							}
							if (!TextUtils.isEmpty(bean.data.unLoadGoodsTimeStr)) {
								uploadtime.setText(bean.data.unLoadGoodsTimeStr);
							}
							if (!TextUtils.isEmpty(bean.data.mark)) {
								extra.setText(bean.data.mark);
							}
						}
					}
				});
	}

	private void submit() {
		RequestData.getInstance().submit(this, orderid, money1, money2,
				new OnHttpRequestListener<PackertDataBean>() {
					@Override
					public void onResult(int statusCode, String url,
							PackertDataBean bean) {

						// A failing response with a bean shows its message and leaves the button
						// usable for another try, while a null bean shows nothing.
						if (bean != null
								&& !TextUtils.isEmpty(bean.success)
								&& bean.success.equals("true")) {

							toast.setText(bean.message);
							toast.show();
							// Disabling the button blocks a second submit while the activities are
							// closing.
							ok.setClickable(false);
							Utilty.COMMIT_PRICE = "2";
							customFinish();
							MyApplication.getInstance().finishAllActivity();

						} else if (bean != null) {
							toast.setText(bean.message);
							toast.show();
						}
					}
				});
	}

	/**
	 * Handles the three views registered in initview with this activity as their click listener;
	 * back and cancel both just close the screen without submitting.
	 */
	@Override
	protected void mOnClick(View v) {
		switch (v.getId()) {

		case R.id.back_title:
			customFinish();
			break;

		case R.id.cancle:
			customFinish();
			break;

		case R.id.ok:
			submit();
			break;

		default:
			break;
		}

	}

}
