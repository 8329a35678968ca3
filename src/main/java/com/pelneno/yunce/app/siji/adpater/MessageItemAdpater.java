/*
 * Binds message entries to message_item rows, filling title, content and creation time, and shows
 * a red marker for entries whose status is "0". Views are looked up once per inflated row and
 * cached in a Holder in the view tag.
 */
package com.pelneno.yunce.app.siji.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.MessageBean;

public class MessageItemAdpater extends BaseDataAdapter<MessageBean> {

	private Context cc = null;

	public MessageItemAdpater(Context context) {
		super(context);
		cc = context;
	}

	@Override
	protected View mGetView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mLayoutInflater.inflate(R.layout.message_item,
					null);
			holder.state = (TextView) convertView
					.findViewById(R.id.message_state);
			holder.time = (TextView) convertView
					.findViewById(R.id.message_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.message_content);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.item);
			holder.red = (ImageView) convertView.findViewById(R.id.red);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MessageBean bean = getData(position);
		// The marker is hidden first and shown only when status equals "0", so a recycled row does
		// not keep it; a null or empty status, or any other value such as "1", leaves it hidden.
		holder.red.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(bean.status)) {
			if(bean.status.equals("0")){
			holder.red.setVisibility(View.VISIBLE);
			}
		}
		// Each text is set only when its field is non-empty; otherwise the view keeps whatever it
		// showed before.
		if (!TextUtils.isEmpty(bean.title)) {
			holder.state.setText(bean.title);
		}
		if (!TextUtils.isEmpty(bean.content)) {
			holder.content.setText(bean.content);
		}
		if (!TextUtils.isEmpty(bean.createTime)) {
			holder.time.setText(bean.createTime);
		}
		holder.ll.setBackgroundColor(cc.getResources()
				.getColor(R.color.whilte));
		return convertView;
	}

	class Holder {
		private TextView state, time, content;
		private LinearLayout ll;
		private ImageView red ;
	}
}
