/*
 * Shows rows of the packert_list_item layout for a list of PackertItemBean. mGetView inflates a
 * row only when no recycled view is given and keeps its views in a Holder stored as the tag. On
 * every bind it sets just two things: the quote button's click handler and the white background.
 * None of the bean's fields are written into the row.
 */
package com.pelneno.yunce.app.siji.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.activity.CommitPriceActivity;
import com.pelneno.yunce.app.siji.common.bean.PackertItemBean;

/**
 * 货源的列表
 *
 */
public class PackertItemAdpater extends BaseDataAdapter<PackertItemBean> {
    private Context mcontext;

    public PackertItemAdpater(Context con) {
        super(con);
        mcontext=con;
    }

    @Override
    protected View mGetView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        // A layout is inflated only when there is nothing to recycle. Otherwise the Holder
        // attached earlier with setTag supplies the views.
        if(convertView==null){
            holder=new Holder();
            convertView = mLayoutInflater.inflate(R.layout.packert_list_item, null);
            //起始地址
            holder.startadree=(TextView)convertView.findViewById(R.id.start_adress);
            //到达地址
            holder.endadree=(TextView)convertView.findViewById(R.id.end_adress);
            //报价的人数
            holder.numpriced=(TextView)convertView.findViewById(R.id.have_price_num);
            //订单号
            holder.orderno=(TextView)convertView.findViewById(R.id.order_no);
            //发货时间
            holder.time=(TextView)convertView.findViewById(R.id.time);
            //装货地址
            holder.intoadree=(TextView)convertView.findViewById(R.id.into_adress);
            //卸货地址
            holder.loadadreess=(TextView)convertView.findViewById(R.id.load_adress);
            //去报价
            holder.commitprice=(TextView)convertView.findViewById(R.id.to_price);
            holder.white_layout=(LinearLayout)convertView.findViewById(R.id.white_layout);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        // The click starts CommitPriceActivity with no extras, so the screen it opens receives no
        // order id from this row.
        holder.commitprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcontext.startActivity(new Intent(mcontext,CommitPriceActivity.class));

            }
        });
        // The white color is applied on every bind, so recycled rows get it too.
        holder.white_layout.setBackgroundColor(mcontext.getResources().getColor(R.color.whilte));
        return convertView;
    }
    /**
     * View references looked up once per inflated row and reused through the view's tag.
     */
    class Holder{
        //起始地址
        private TextView startadree;
        //到达地址
        private TextView endadree;
        //报价的人数
        private TextView numpriced;
        //订单号
        private TextView orderno;
        //发货时间
        private TextView time;
        //装货地址
        private TextView intoadree;
        //卸货地址
        private TextView loadadreess;
        //去报价
        private TextView commitprice;
        //白色框
        private LinearLayout white_layout;
    }
}
