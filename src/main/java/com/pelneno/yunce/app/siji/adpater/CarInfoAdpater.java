/*
 * Binds each car type entry to a car_info_layout row, showing its number, type and length as text.
 * A Holder keeps the row's looked-up views in the view tag, so recycled rows skip findViewById.
 * Only the first row shows the header section, and every row gets the same background color.
 */
package com.pelneno.yunce.app.siji.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.CarTypeListBean;
import com.pelneno.yunce.app.siji.common.views.XCRoundRectImageView;

public class CarInfoAdpater extends BaseDataAdapter<CarTypeListBean> {

	public CarInfoAdpater(Context context) {
		super(context);
		// Kept for reading the background color from resources in mGetView.
		cc = context;
	}

	private Context cc;
	
	@Override
	protected View mGetView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row is inflated and its child views looked up once; a recycled row brings its
		// Holder back through getTag.
		if (convertView == null) {
			holder = new Holder();
			convertView = mLayoutInflater.inflate(R.layout.car_info_layout,
					null);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.onecar);
			holder.carphoto = (TextView) convertView
					.findViewById(R.id.car_text);
			holder.cartype = (TextView) convertView
					.findViewById(R.id.car_type_text);
			holder.carlong = (TextView) convertView
					.findViewById(R.id.car_long_text);
			holder.cartypephoto = (XCRoundRectImageView) convertView
					.findViewById(R.id.car_photo);
			holder.carherader = (XCRoundRectImageView) convertView
					.findViewById(R.id.car_heard_photo);
			holder.carlongphoto = (XCRoundRectImageView) convertView
					.findViewById(R.id.car_long);
			holder.firstview = convertView
					.findViewById(R.id.first_view);
			holder.firstlinearout = (LinearLayout) convertView
					.findViewById(R.id.header_view);
			holder.carroutephoto = (XCRoundRectImageView) convertView
					.findViewById(R.id.route_line_photo);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Visibility is set in both branches because a recycled view may have been row 0 before:
		// position 0 shows the header and first_view, and any other position hides them.
		if (position == 0) {
			holder.firstlinearout.setVisibility(View.VISIBLE);
			holder.firstview.setVisibility(View.VISIBLE);
		} else {
			holder.firstlinearout.setVisibility(View.GONE);
			holder.firstview.setVisibility(View.GONE);
		}
		CarTypeListBean bean = getData(position);
		// An empty field clears the text a recycled view showed for an earlier car.
		if (!TextUtils.isEmpty(bean.carnumber)) {
			holder.carphoto.setText(bean.carnumber);
		} else {
			holder.carphoto.setText("");
		}
		if (!TextUtils.isEmpty(bean.cartype1)) {
			holder.cartype.setText(bean.cartype1);
		} else {
			holder.cartype.setText("");
		}
		if (!TextUtils.isEmpty(bean.carlong)) {
			holder.carlong.setText(bean.carlong);
		} else {
			holder.carlong.setText("");
		}
		holder.ll.setBackgroundColor(cc.getResources()
				.getColor(R.color.whilte));
		return convertView;
	}

	/**
	 * Per-row view cache stored as the row's tag, one instance for each inflated view.
	 */
	class Holder {
		private TextView carphoto;// 车牌
		private XCRoundRectImageView carherader;// 车头照
		private TextView cartype;// 车型
		private TextView carlong;// 车长
		private XCRoundRectImageView cartypephoto;// 车型照
		private XCRoundRectImageView carlongphoto;// 车长照
		private LinearLayout ll;
		private View firstview ;
		private LinearLayout firstlinearout; 
		private XCRoundRectImageView carroutephoto;
	}
}
