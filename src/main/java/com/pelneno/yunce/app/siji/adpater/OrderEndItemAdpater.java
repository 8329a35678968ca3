/*
 * Binds trace entries to price_item rows with the order number, first loading address, last
 * unloading address, loading time and a goods summary line. A contract link on each row opens
 * ShowImageWebviewActivity with the entry's contract file, or shows the shared toast when there is
 * none. The load button stays hidden for every entry, whatever its status.
 */
package com.pelneno.yunce.app.siji.adpater;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.activity.ShowImageWebviewActivity;
import com.pelneno.yunce.app.siji.common.bean.TraceDataBean;

public class OrderEndItemAdpater extends BaseDataAdapter<TraceDataBean>{

	public OrderEndItemAdpater(Context context) {
		super(context);
		mcontext = context;
	}
	private Context mcontext ;

	@Override
	protected View mGetView(int position, View convertView,
			ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mLayoutInflater.inflate(R.layout.price_item, null);
			holder.startadree = (TextView) convertView.findViewById(R.id.start_adress);
			holder.endadree = (TextView) convertView.findViewById(R.id.end_adress);
			holder.numpriced = (TextView) convertView.findViewById(R.id.have_price_num);
			holder.orderno = (TextView) convertView.findViewById(R.id.order_no);
			holder.time = (TextView) convertView.findViewById(R.id.into_packert_time);
			holder.intoadree = (TextView) convertView.findViewById(R.id.into_adress_new);
			holder.loadadreess = (TextView) convertView.findViewById(R.id.load_adress_new);
			holder.commitprice = (TextView) convertView.findViewById(R.id.to_price);
			holder.loadtext = (TextView) convertView.findViewById(R.id.load_packert);
			holder.content = (TextView) convertView.findViewById(R.id.packert_content);
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.background);
			holder.ppp = (TextView) convertView.findViewById(R.id.ppp);
			holder.check = (TextView) convertView.findViewById(R.id.review_agreement);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The background and the ppp badge shape are reset on each bind, so recycled rows look
		// alike.
		holder.linearLayout.setBackgroundColor(mcontext.getResources()
				.getColor(R.color.whilte));
		holder.ppp.setBackgroundResource(R.drawable.black_small_shape);
		// Declared final so the click listener below can read it.
		final TraceDataBean bean = getData(position);
		// Empty fields set "" so a recycled row does not keep the previous order's text.
		if (!TextUtils.isEmpty(bean.trackingNumber)) {
			holder.orderno.setText(bean.trackingNumber);
		} else {
			holder.orderno.setText("");
		}
		if (!TextUtils.isEmpty(bean.loadFirstAddr)) {
			holder.intoadree.setText(bean.loadFirstAddr);
		} else {
			holder.intoadree.setText("");
		}
		if (!TextUtils.isEmpty(bean.unloadLastAddr)) {
			holder.loadadreess.setText(bean.unloadLastAddr);
		} else {
			holder.loadadreess.setText("");
		}
		// Hidden before the status check; the "3" branch below only hides it again, so no path
		// makes it visible.
		holder.loadtext.setVisibility(View.GONE);
		String goodsname = "";
		if (!TextUtils.isEmpty(bean.goodsName)) {
			goodsname = bean.goodsName;
		}
		if (!TextUtils.isEmpty(bean.loadGoodsTimeStr)) {
			holder.time.setText(bean.loadGoodsTimeStr);
		} else {
			holder.time.setText("");
		}
		if (!TextUtils.isEmpty(bean.operStatus)) {
			if(bean.operStatus.equals("3")){
				holder.loadtext.setVisibility(View.GONE);
			}
		}
		String weight = "";
		if (!TextUtils.isEmpty(bean.weightStr)) {
			weight = bean.weightStr;
		}
		String selectthree = "";
		if (!TextUtils.isEmpty(bean.isovervolumeDesc)) {
			selectthree = bean.isovervolumeDesc;
		}
		
		// A new listener is set on each bind so it captures this row's bean, replacing the one a
		// recycled row held for another order.
		holder.check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(bean.dpContractFile)){
					Intent intent = new Intent(mcontext , ShowImageWebviewActivity.class);
					intent.putExtra("url",bean.dpContractFile);
					intent.putExtra("title", "hetong");
					mcontext.startActivity(intent);
				}else {
					toast.setText("没有合同");
					toast.show();
				}
			}
		});
		// Empty parts stay as empty strings, so the separators always appear: goodsName "Coal",
		// weightStr "20" and no isovervolumeDesc give "Coal / 20 / ".
		holder.content.setText(goodsname + " / " + weight
				+ " / " + selectthree);
		return convertView;
	}

	class Holder {
		private TextView startadree , endadree , numpriced , orderno , time ;
		private TextView commitprice , intoadree , loadadreess , loadtext , content , check ;
		private TextView ppp ;
		private LinearLayout linearLayout ;
	}
}
