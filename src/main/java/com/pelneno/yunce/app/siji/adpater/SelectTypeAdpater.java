/*
 * Lists vehicle options by label and marks one chosen row with the highlight drawable and blue
 * text. The owner passes the tapped index to clickposition, which stores it and redraws every
 * visible row.
 */
package com.pelneno.yunce.app.siji.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.CarType;

public class SelectTypeAdpater extends BaseDataAdapter<CarType.Car> {

    private Context cc;

    public SelectTypeAdpater(Context context) {
        super(context);
        cc = context;
    }

    /**
     * Selected index; -1 matches no row until clickposition is called.
     */
    private int po = -1;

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
        CarType.Car s = getData(position);
        if (!TextUtils.isEmpty(s.label)) {
            holder.nametext.setText(s.label);
        }
        // Each branch sets both the background and the text color, so a recycled row does not keep
        // the blue selected look of the item it showed before.
        if (position == po) {
            holder.nametext.setBackground(cc.getResources().getDrawable(R.drawable.crmcustomscreen));
            holder.nametext.setTextColor(cc.getResources().getColor(R.color.blue));
        } else {
            holder.nametext.setBackground(cc.getResources().getDrawable(R.drawable.gray_city_shape));
            holder.nametext.setTextColor(cc.getResources().getColor(R.color.textcolor));
        }
        return convertView;
    }

    public void clickposition(int i) {
        po = i;
        notifyDataSetChanged();
    }

    class Holder {
        private TextView nametext;

    }
}
