/*
 * Shows plain area names in a single text cell per row, using the shared select_area_adpater
 * layout and reusing rows through the Holder tag.
 */
package com.pelneno.yunce.app.siji.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;

public class SelectAreaAdpater extends BaseDataAdapter<String> {

    public SelectAreaAdpater(Context context) {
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
        String s = getData(position);
        if (!TextUtils.isEmpty(s)) {
            // Only the first three characters are shown, so a five-character name displays its
            // first three, while a name of three or fewer characters appears whole.
            if (s.length() > 3) {
                holder.nametext.setText(s.substring(0, 3));
            } else {
                holder.nametext.setText(s);
            }
        }
        return convertView;
    }

    class Holder {
        private TextView nametext;

    }
}
