/*
 * Lists history area entries by their city field in the shared one-text layout, reusing rows
 * through the Holder kept in each view's tag.
 */
package com.pelneno.yunce.app.siji.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.LocalFromAreaBean;

public class SelectHisttoryAreaAdpater extends BaseDataAdapter<LocalFromAreaBean> {

    public SelectHisttoryAreaAdpater(Context context) {
        super(context);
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
        LocalFromAreaBean s = getData(position);
        // An empty city sets no text. Longer names keep only their first three characters, so a
        // four-character city shows three of them and a two-character city shows both.
        if (!TextUtils.isEmpty(s.city)) {
            if (s.city.length() > 3) {
                holder.nametext.setText(s.city.substring(0, 3));
            } else {
                holder.nametext.setText(s.city);
            }
        }
        return convertView;
    }

    class Holder {
        private TextView nametext;

    }
}
