/*
 * Binds trace entries to price_item rows with the order number, addresses, loading time and a
 * goods summary, plus two actions. A load button, whose visibility and click target follow
 * operStatus, opens LoadPackertActivity with the entry's ids, and a contract link opens
 * ShowImageWebviewActivity or shows the shared toast. Views are looked up once per inflated row
 * and kept in a Holder in the view tag.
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
import com.pelneno.yunce.app.siji.activity.LoadPackertActivity;
import com.pelneno.yunce.app.siji.activity.ShowImageWebviewActivity;
import com.pelneno.yunce.app.siji.common.bean.TraceDataBean;

public class OrderItemAdpater extends BaseDataAdapter<TraceDataBean>{

	private Context mcontext = null ;
	public OrderItemAdpater(Context context) {
		super(context);
		mcontext = context;
	}

	@Override
	protected View mGetView(int position, View convertView,
			ViewGroup parent) {
		Holder holder;
		// convertView is null only when the list has no row to recycle; then price_item is
		// inflated and each child is looked up once.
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
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.background);
			holder.loadtext = (TextView) convertView.findViewById(R.id.load_packert);
			holder.content = (TextView) convertView.findViewById(R.id.packert_content);
			holder.checkagreement = (TextView) convertView.findViewById(R.id.review_agreement);
			holder.packerttext = (TextView) convertView.findViewById(R.id.packert_detail);
			holder.cartext = (TextView) convertView.findViewById(R.id.car_detail);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Declared final so the listeners created below read this row's bean when clicked.
		final TraceDataBean bean = getData(position);
		// Empty fields set "" so a recycled row does not show another order's number or addresses.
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
		String goodsname = "";
		if (!TextUtils.isEmpty(bean.goodsName)) {
			goodsname = bean.goodsName;
		}
		if (!TextUtils.isEmpty(bean.loadGoodsTimeStr)) {
			holder.time.setText(bean.loadGoodsTimeStr);
		} else {
			holder.time.setText("");
		}
		// operStatus "3" hides the load button. "1" shows it and opens LoadPackertActivity. Any
		// other non-empty status shows it with no action. An empty status hides it, as a new row
		// has it.
		if (!TextUtils.isEmpty(bean.operStatus)) {
			if(bean.operStatus.equals("3")){
				holder.loadtext.setVisibility(View.GONE);
			}else {
				if (bean.operStatus.equals("1")){
					holder.loadtext.setVisibility(View.VISIBLE);
					// A new listener on each bind captures this bean; clicking it opens
					// LoadPackertActivity with only the extras that are non-empty, so an entry
					// lacking unloadId sends no "id" extra.
					holder.loadtext.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(mcontext , LoadPackertActivity.class);
							if(!TextUtils.isEmpty(bean.unloadId)){
								intent.putExtra("id", bean.unloadId);
							}
							if(!TextUtils.isEmpty(bean.trackingId)){
								intent.putExtra("trackingId", bean.trackingId);
							}
							if(!TextUtils.isEmpty(bean.trackingNumber)){
								intent.putExtra("trackingNumber", bean.trackingNumber);
							}
							mcontext.startActivity(intent );
						}
					});
				}else {
					holder.loadtext.setVisibility(View.VISIBLE);
					// a recycled row may still carry the listener of another order
					holder.loadtext.setOnClickListener(null);
				}
			}
		} else {
			holder.loadtext.setVisibility(View.GONE);
		}
		String weight = "";
		if (!TextUtils.isEmpty(bean.weightStr)) {
			weight = bean.weightStr;
		}
		String selectthree = "";
		if (!TextUtils.isEmpty(bean.isovervolumeDesc)) {
			selectthree = bean.isovervolumeDesc;
		}
		// Rebuilt on every bind like the load listener; with a contract file it opens
		// ShowImageWebviewActivity, passing the file as "url" and a fixed title, and otherwise it
		// reuses the base class toast.
		holder.checkagreement.setOnClickListener(new View.OnClickListener() {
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
		// Empty parts keep their separators: goodsName "Coal", weightStr "" and isovervolumeDesc
		// "Over" give "Coal |  | Over".
		holder.content.setText(goodsname + " | " + weight + " | " + selectthree);
		// Set last on every bind, so each row ends with the same background.
		holder.linearLayout.setBackgroundColor(mcontext.getResources()
				.getColor(R.color.whilte));
		return convertView;
	}

	/**
	 * Lookup cache for one inflated row, stored as its tag.
	 */
	class Holder {
		private TextView startadree , endadree , numpriced , orderno , time ;
		private TextView commitprice , intoadree , loadadreess , loadtext , content ,checkagreement ;
		private LinearLayout linearLayout ;
		private TextView packerttext , cartext ;
	}
}
