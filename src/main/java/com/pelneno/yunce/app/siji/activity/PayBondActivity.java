package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.pay.wyinpay.WyinPayActivity;
import com.pelneno.yunce.app.siji.util.HelpUtil;

/**
 * The deposit ("earnestMoney") an order ("orderId") asks for, paid through the online-bank cashier
 * (WyinPayActivity, which opens CASHIER_URL for the order); leaving the cashier leads back to the order.
 */
public class PayBondActivity extends BaseLoginActivity {

	public static final String CASHIER_URL = "http://api.freight.example/pay/wyinpay/secure_pay_deposit.action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay_bond);
		final String orderId = getIntent().getStringExtra("orderId");
		((TextView) findViewById(R.id.pay_bond_money)).setText("￥" + getIntent().getStringExtra("earnestMoney"));
		findViewById(R.id.pay_bond_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PayBondActivity.this, WyinPayActivity.class);
				intent.putExtra("actURL", CASHIER_URL);
				intent.putExtra("orderId", orderId);
				startActivity(intent);
				finish();
			}
		});
		findViewById(R.id.pay_bond_back_btn).setOnClickListener(HelpUtil.finish(this));
	}
}
