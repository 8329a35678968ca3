/*
 * Renders cargo orders as search-result rows. Each row shows the route cities, a summary of cargo
 * name, weight and volume, and the required truck length and types. It also shows the distance
 * from the saved location, the full route distance, a bid marker, and the operator's avatar, name
 * and post time. Views are looked up once per inflated row and cached in a ViewHolder stored as
 * the row's tag. Missing fields fall back to fixed placeholder text instead of leaving a recycled
 * row's old value.
 */
package com.pelneno.yunce.app.siji.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelneno.yunce.app.siji.AppContext;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.bean.CargoOrder;
import com.pelneno.yunce.app.siji.bean.LocationInfo;
import com.pelneno.yunce.app.siji.util.DateUtil;
import com.pelneno.yunce.app.siji.util.DistanceUtil;
import com.pelneno.yunce.app.siji.util.RegionUtil;
import com.pelneno.yunce.app.siji.util.SaveLocUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SearchCargoListAdapter extends BaseAdapter {
	private List<CargoOrder> cargoList;
	private LayoutInflater layoutInflater;
	private Activity activity;

	public SearchCargoListAdapter(Activity activity, List<CargoOrder> cargoList) {
		this.cargoList = cargoList;
		layoutInflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return cargoList.size();
	}

	@Override
	public Object getItem(int location) {
		return cargoList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// A new row has its views found once and tagged. A recycled row reuses the cached holder,
		// so findViewById runs only on inflation.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.search_cargo_list_item, null);
			viewHolder.value_area_start_city = (TextView) convertView
					.findViewById(R.id.value_area_start_city);
			viewHolder.value_area_end_city = (TextView) convertView
					.findViewById(R.id.value_area_end_city);
			viewHolder.car_type = (TextView) convertView
					.findViewById(R.id.car_type);
			viewHolder.cargo_info_text = (TextView) convertView
					.findViewById(R.id.cargo_info_text);
			viewHolder.bid_mark = (ImageView) convertView
					.findViewById(R.id.bid_mark);
			viewHolder.operate_user_head = (ImageView) convertView
					.findViewById(R.id.operate_user_head);
			viewHolder.operate_username = (TextView) convertView
					.findViewById(R.id.operate_username);
			viewHolder.cargo_add_time = (TextView) convertView
					.findViewById(R.id.cargo_add_time);
			viewHolder.search_cargo_my_distance = (TextView) convertView
					.findViewById(R.id.search_cargo_my_distance);
			viewHolder.search_cargo_full_distance = (TextView) convertView
					.findViewById(R.id.search_cargo_full_distance);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CargoOrder cargo = cargoList.get(position);
		// A null order skips every setter, so a recycled row would keep the previous order's
		// content.
		if (cargo != null) {
			viewHolder.value_area_start_city.setText(RegionUtil
					.getCityName(cargo.getStartCity()));
			viewHolder.value_area_end_city.setText(RegionUtil.getCityName(cargo
					.getDestinationCity()));
			String cargoInfo;
			// The summary is the title when present, else the cargo type name from RegionUtil,
			// which requires a numeric type string. Weight and volume are then appended with
			// fallback text. For example, an empty title, type "2", amount "30" and empty volume
			// give the name for 2 followed by "，30吨，体积未知".
			if (StringUtils.isNotEmpty(cargo.getTitle())) {
				cargoInfo = cargo.getTitle();
			} else {
				cargoInfo = RegionUtil.getCargoType(Integer.parseInt(cargo
						.getType()));
			}
			if (StringUtils.isNotEmpty(cargo.getAmount())) {
				cargoInfo += "，" + cargo.getAmount() + "吨";
			} else {
				cargoInfo += "，吨位未知";
			}
			if (StringUtils.isNotEmpty(cargo.getVolume())) {
				cargoInfo += "，" + cargo.getVolume() + "立方";
			} else {
				cargoInfo += "，体积未知";
			}
			viewHolder.cargo_info_text.setText(cargoInfo);
			if (StringUtils.isNotEmpty(cargo.getCarRequired())) {

				// Several truck types arrive as codes joined by "|". Because split takes a regex,
				// the pipe is escaped. Each code is mapped through RegionUtil and joined with "/"
				// after the optional length. For example, length "9.6" with "1|3" gives "9.6米",
				// then type 1, "/", type 3, with no separator between the length and the first
				// type.
				if (cargo.getCarRequired().contains("|")) {
					String[] carRequiredReslut = cargo.getCarRequired().split(
							"\\|");
					String carRequired = "";
					if (StringUtils.isNotEmpty(cargo.getCarLength()))
						carRequired = cargo.getCarLength() + "米";
					for (int i = 0; i < carRequiredReslut.length; i++) {
						carRequired += RegionUtil
								.getCarRequiredType(Integer
										.valueOf(carRequiredReslut[i]));
						if (i != carRequiredReslut.length - 1) {
							carRequired += "/";
						}
					}
					viewHolder.car_type.setText(carRequired);
				} else {
					if (StringUtils.isNotEmpty(cargo.getCarLength()))
						viewHolder.car_type.setText(cargo.getCarLength()
								+ "米"
								+ RegionUtil.getCarRequiredType(Integer
										.valueOf(cargo.getCarRequired())));
					else
						viewHolder.car_type.setText(RegionUtil
								.getCarRequiredType(Integer.valueOf(cargo
										.getCarRequired())));
				}

			} else {
				viewHolder.car_type.setText("车型不限");
			}

			DecimalFormat f = new DecimalFormat("#,##0");
			try {
				// The saved location is read on every bind. A missing saved location or missing
				// cargo coordinates show the unknown-distance text, as does any exception thrown
				// while reading the location or computing the distance.
				LocationInfo locationInfo = new SaveLocUtil(activity,
						"_location_info").queryLocationInfo();
				if (locationInfo == null || cargo.getLongitude() == null
						|| cargo.getLatitude() == null) {
					viewHolder.search_cargo_my_distance.setText("当前距离未知");
				} else {
					double juli = DistanceUtil.distance(cargo.getLongitude(),
							cargo.getLatitude(),
							locationInfo.getLongitude(),
							locationInfo.getLatitude());
					// The distance is treated as metres. Above 1000 it is shown in whole
					// kilometres, otherwise in metres. For example, 2600 gives round(2.6) = 3 km,
					// and 850.4 shows "850" m because the format has no decimals.
					viewHolder.search_cargo_my_distance.setText(juli / 1000 > 1 ? "离我约"
							+ f.format(Math.round(juli / 1000)) + "公里" : "离我约"
							+ f.format(juli) + "米");
				}

			} catch (Exception e) {
				viewHolder.search_cargo_my_distance.setText("当前距离未知");
			}
			// Both branches set visibility, so a recycled row never keeps the previous order's bid
			// marker.
			if (StringUtils.isNotEmpty(cargo.getPrice())) {
				viewHolder.bid_mark.setVisibility(View.VISIBLE);

			} else {
				viewHolder.bid_mark.setVisibility(View.GONE);

			}
			if (StringUtils.isNotEmpty(cargo.getDistance())) {
				// Dividing by 100 and then by 10 converts metres to kilometres before rounding, so
				// "12500" becomes 12.5 and rounds to 13 km. Values up to 1000 are shown as given,
				// in metres.
				if (Double.valueOf(cargo.getDistance()) > 1000) {
					viewHolder.search_cargo_full_distance.setText("全程约"
							+ f.format(Math.round(Double.valueOf(cargo.getDistance()) / 100.00 / 10.0))+ "公里");
				} else {
					viewHolder.search_cargo_full_distance.setText("全程约"
							+ cargo.getDistance() + "米");
				}
			} else {
				viewHolder.search_cargo_full_distance.setText("全程公里数未知");
			}

			// The avatar path is appended to a fixed base address and loaded with the shared
			// user-head display options from AppContext.
			ImageLoader.getInstance().displayImage(
					"http://cdn.cargo-app.example" + cargo.getOperatorImage(),
					viewHolder.operate_user_head,
					AppContext.getInstance().userHeadOptions);
			viewHolder.operate_username.setText(cargo.getOperatorName());
			viewHolder.cargo_add_time.setText("发布于"
					+ DateUtil.getDateStrForPeriod(cargo.getAddTime()));
		}

		return convertView;
	}

	public void addNewsItems(List<CargoOrder> newCargoList) {
		// Appends in place; the caller must notify the list view for new rows to show.
		cargoList.addAll(newCargoList);
	}

	public void setCargoList(List<CargoOrder> cargoList) {
		this.cargoList = cargoList;
	}

	private static class ViewHolder {
		TextView value_area_start_city;
		TextView value_area_end_city;
		TextView car_type;
		TextView cargo_info_text;
		ImageView bid_mark;
		ImageView operate_user_head;
		TextView operate_username;
		TextView cargo_add_time;
		TextView search_cargo_my_distance;
		TextView search_cargo_full_distance;
	}
}
