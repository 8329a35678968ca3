/*
 * Shows start–end area pairs as "start-end" labels with each side cut to three characters, and
 * highlights one chosen row. The owner passes the tapped index to clickposition, which stores it
 * and redraws the list so that only that row gets the highlight drawable.
 */
package com.pelneno.yunce.app.siji.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.LocalFromToAreaBean;

public class SelectFullAreaAdpater extends BaseDataAdapter<LocalFromToAreaBean> {

    private Context context;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted until
     * clickposition is called.
     */
    private int selectposition = -1;

    public SelectFullAreaAdpater(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected View mGetView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            holder = new Holder();
            convertView = mLayoutInflater.inflate(R.layout.select_area_adpater, null);
            holder.nametext = (TextView) convertView.findViewById(R.id.name_text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        LocalFromToAreaBean s = getData(position);
        // The label is set only when both names are non-empty. The four branches trim each side on
        // its own, so start "ABCDE" and end "XY" give "ABC-XY".
        if (!TextUtils.isEmpty(s.startcity) && !TextUtils.isEmpty(s.endcity)) {
            if ((s.startcity.length() > 3) && (s.endcity.length() > 3)) {
                holder.nametext.setText(s.startcity.substring(0, 3) + "-" + s.endcity.substring(0, 3));
            } else if (s.startcity.length() > 3) {
                holder.nametext.setText(s.startcity.substring(0, 3) + "-" + s.endcity);
            } else if (s.endcity.length() > 3) {
                holder.nametext.setText(s.startcity + "-" + s.endcity.substring(0, 3));
            } else {
                holder.nametext.setText(s.startcity + "-" + s.endcity);
            }
        }
        // Both branches set a background because rows are recycled, so a view that was once
        // highlighted must be reset to the gray shape.
        if (position == selectposition) {
            holder.nametext.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.crmcustomscreen));
        } else {
            holder.nametext.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_city_shape));
        }
        return convertView;
    }

    public void clickposition(int pos) {
        selectposition = pos;
        notifyDataSetChanged();
    }

    class Holder {
        private TextView nametext;

    }
}
