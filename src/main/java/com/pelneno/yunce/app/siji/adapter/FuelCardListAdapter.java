/*
 * Binds a list of fuel cards to list-view rows, each showing the card number, password, brand icon
 * and label, formatted add time and balance. The adapter keeps the caller's list by reference.
 * Appending through addNewsItems or swapping the list with setFuelCardList changes what getCount
 * and getView read on the next redraw.
 */
package com.pelneno.yunce.app.siji.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.bean.FuelCard;
import com.pelneno.yunce.app.siji.util.DateUtil;

import java.util.List;

public class FuelCardListAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied: it is the same list object the caller passed in, or set
	 * later.
	 */
	private List<FuelCard> fuelCardList;
	private LayoutInflater layoutInflater;
	private Activity activity;

	public FuelCardListAdapter(Activity activity, List<FuelCard> fuelCardList) {
		this.fuelCardList = fuelCardList;
		layoutInflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return fuelCardList.size();
	}

	@Override
	public Object getItem(int location) {
		return fuelCardList.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an id shifts when items are inserted ahead of its row.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// A row is inflated only when the list view has no recycled one. A reused row keeps its
		// old views, and every field below is overwritten so none of the previous card's data
		// remains. Passing null as the parent drops the layout root's XML layout params.
		if (view == null) {
			view = layoutInflater.inflate(R.layout.fuel_card_list, null);
		}
		final FuelCard fuelCard = fuelCardList.get(position);
		

		TextView fuelCardNumberText = (TextView) view
				.findViewById(R.id.fuel_card_number);
		fuelCardNumberText.setText(fuelCard.getCardNumber());
		
		TextView fuelCardPwdText = (TextView) view.findViewById(R.id.fuel_card_pwd);
		fuelCardPwdText.setText(fuelCard.getCardPassword());
		
		ImageView fuelCardTypeIcon=(ImageView) view.findViewById(R.id.fuel_card_type_icon);
		TextView fuelCardTypeText=(TextView) view.findViewById(R.id.fuel_card_type);
		
		// Type 1 selects the first brand's icon and label. Every other value, including unknown
		// ones, falls through to the second brand.
		if(fuelCard.getType()==1){
			fuelCardTypeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.shiyou_card_icon));
			fuelCardTypeText.setText("中国石油");
		}else
		{
			fuelCardTypeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.shihua_card_icon));
			fuelCardTypeText.setText("中国石化");
		}
		
		TextView fuelCardAddTimeText=(TextView) view.findViewById(R.id.fuel_card_add_time);
		fuelCardAddTimeText.setText(DateUtil.dateToStr(fuelCard.getAddTime()));
		
		
		TextView fuelCardMoneyText=(TextView) view.findViewById(R.id.fuel_card_money);
		fuelCardMoneyText.setText(fuelCard.getMoney());

		return view;
	}

	public void addNewsItems(List<FuelCard> newFuelCardList) {
		// Appends in place without notifying the list view, so the caller must call
		// notifyDataSetChanged for the new rows to appear.
		fuelCardList.addAll(newFuelCardList);
	}

	public List<FuelCard> getFuelCardList() {
		return fuelCardList;
	}

	public void setFuelCardList(List<FuelCard> fuelCardList) {
		this.fuelCardList = fuelCardList;
	}

}
