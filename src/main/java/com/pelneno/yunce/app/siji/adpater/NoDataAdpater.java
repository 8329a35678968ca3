/*
 * Fills no_packert_activty rows with empty-list messages, choosing the text by the type passed to
 * the constructor. Only the row at position 2 gets text set; other rows show the layout as
 * inflated or as it was when recycled.
 */
package com.pelneno.yunce.app.siji.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.MessageBean;

public class NoDataAdpater extends BaseDataAdapter<MessageBean> {

	private Context cc = null;
	/**
	 * 1 selects the string-resource title and bottom text; any other value selects the fixed title
	 * and hides the second line.
	 */
	private int type = 0;

	public NoDataAdpater(Context context, int type) {
		super(context);
		cc = context;
		this.type = type;
	}

	@Override
	protected View mGetView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mLayoutInflater.inflate(
					R.layout.no_packert_activty, null);
			holder.state = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if(position==2){
			if(type==1){
				holder.state.setText(R.string.with_on_packert);
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(R.string.with_on_packert_bottom);
			}else {
				holder.state.setText("来晚了，货源已被抢空啦!");
				holder.time.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class Holder {
		private TextView state, time, content;
	}
}
