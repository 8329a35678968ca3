/*
 * Lists a driver's saved routes as rows that show the start and end names, each row with a delete
 * button. Tapping delete sends the route's id, its two codes and the stored user id through
 * RequestData. When the reply's success flag is "true", it calls the getrefush handler given to
 * the constructor and then toasts the server message. Rows are recycled through the Holder kept in
 * each view's tag.
 */
package com.pelneno.yunce.app.siji.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.RouteLineBean;
import com.pelneno.yunce.app.siji.common.bean.RouteLineItemBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;
import com.pelneno.yunce.app.siji.utilty.RequestData;

/*
 *@Description 常跑路线
 **/

public class RouteLineAdpater extends BaseDataAdapter<RouteLineItemBean> {

    /**
     * Callback supplied by the owner of the list; it is called only after a delete whose reply
     * reports success.
     */
    private getrefush refush;
    private Context mcontext;

    public RouteLineAdpater(Context context, getrefush refush) {
        super(context);
        mcontext = context;
        this.refush = refush;
    }

    @Override
    protected View mGetView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            holder = new Holder();
            convertView = mLayoutInflater.inflate(R.layout.rout_line_item, null);
            holder.startadree = (TextView) convertView.findViewById(R.id.start_address);
            holder.endadree = (TextView) convertView.findViewById(R.id.end_address);
            holder.delete = (TextView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Declared final so the click listener below can capture this row's own item. The listener
        // is set again on every bind, so a recycled row never deletes the item it showed before.
        final RouteLineItemBean bean = getData(position);
        if (!TextUtils.isEmpty(bean.startName)) {
            holder.startadree.setText(bean.startName);
        }
        if (!TextUtils.isEmpty(bean.endName)) {
            holder.endadree.setText(bean.endName);
        }
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fresh request bean carries only the id, the two codes and the member id; the
                // names, status and time of the listed item stay null.
                RouteLineItemBean routeLineBean = new RouteLineItemBean();
                routeLineBean.id = bean.id;
                routeLineBean.startCode = bean.startCode;
                routeLineBean.endCode = bean.endCode;
                // The member id comes from the preference key "USER_ID" and is null when nothing
                // was stored.
                routeLineBean.memberId = PreferencesUtil.getString(mcontext, "USER_ID", null);
                RequestData.getInstance().deleterouteline(mcontext, routeLineBean, new OnHttpRequestListener<RouteLineBean>() {
                    @Override
                    public void onResult(int i, String s, RouteLineBean o) {
                        // A null reply or an empty success flag shows nothing. Any flag other than
                        // the exact string "true" only toasts the message and does not refresh.
                        if (null != o && !TextUtils.isEmpty(o.success)) {
                            if (o.success.equals("true")) {
                                refush.refush();
                                toast.setText(o.message);
                                toast.show();
                            } else {
                                toast.setText(o.message);
                                toast.show();
                            }
                        }
                    }
                });

            }
        });
        return convertView;
    }

    /**
     * Implemented by the list's owner; refush is called once for each successful deletion.
     */
    public interface getrefush {
        public void refush();

    }

    class Holder {
        private TextView startadree, endadree, loadadreess, intoadree, orderno, numpriced, time, commitprice,delete;
    }
}
