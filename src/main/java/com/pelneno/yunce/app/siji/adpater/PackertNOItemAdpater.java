/*
 * Binds RemcondDataItemBean orders into packert_list_item rows with the quote button hidden.
 * mGetView reuses recycled rows through a Holder kept as the view's tag. It writes each text field
 * only when the bean's value is non-empty, and it builds the goods and car summary lines from
 * optional parts. The button's text, color and click target still follow quoteOpStatus, even
 * though setVisibility(GONE) keeps the button off screen.
 */
package com.pelneno.yunce.app.siji.adpater;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.activity.CommitPriceActivity;
import com.pelneno.yunce.app.siji.common.bean.RemecondPackertDetailBean;

/**
 * 货源的列表
 *
 */
public class PackertNOItemAdpater extends BaseDataAdapter<RemecondPackertDetailBean.RemcondDataItemBean> {
    private Context mcontext;

    public PackertNOItemAdpater(Context con) {
        super(con);
        mcontext=con;
    }

    @Override
    protected View mGetView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        // A row is inflated only when the list passes no recycled view. Later binds read the same
        // views back from the tag.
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
            //货物信息
            holder.packerttext=(TextView)convertView.findViewById(R.id.packert_detail);
            //车辆要求
            holder.cartext=(TextView)convertView.findViewById(R.id.car_detail);
            holder.commitprice=(TextView)convertView.findViewById(R.id.to_price);
            //货物信息
            holder.packerttext=(TextView)convertView.findViewById(R.id.packert_detail);
            //车辆要求
            holder.cartext=(TextView)convertView.findViewById(R.id.car_detail);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        // This default click opens CommitPriceActivity without an id. For status "1", a handler
        // that passes the order id replaces it further down.
        holder.commitprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcontext.startActivity(new Intent(mcontext,CommitPriceActivity.class));

            }
        });
        final RemecondPackertDetailBean.RemcondDataItemBean bean=getData(position);
        // Each text is written only when the bean holds a non-empty value. An empty value leaves
        // the view's current text unchanged.
        if(!TextUtils.isEmpty(bean.startAddr)){
            holder.startadree.setText(bean.startAddr);
        }
        if(!TextUtils.isEmpty(bean.endAddr)){
            holder.endadree.setText(bean.endAddr);
        }
        // The count field here shows bean.quotation.
        if(!TextUtils.isEmpty(bean.quotation)){
            holder.numpriced.setText(bean.quotation);
        }
        if(!TextUtils.isEmpty(bean.orderno)){
            holder.orderno.setText(bean.orderno);
        }
        // The button is hidden on every bind. The status block below still sets its label,
        // background and listener.
        holder.commitprice.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(bean.loadGoodsTimeStr)){
            holder.time.setText(bean.loadGoodsTimeStr);
        }
        if(!TextUtils.isEmpty(bean.loadFirstAddr)){
            holder.intoadree.setText(bean.loadFirstAddr);
        }
        if(!TextUtils.isEmpty(bean.unloadLastAddr)){
            holder.loadadreess.setText(bean.unloadLastAddr);
        }
        // Empty goods name, weight or over-volume note turn into empty strings, so the line always
        // has two separators. For example, weight "20吨" alone gives " | 20吨 | ".
        String goodname ="";
        if(!TextUtils.isEmpty(bean.goodsname)){
            goodname=bean.goodsname;
        }
        String weight ="";
        if(!TextUtils.isEmpty(bean.weightStr)){
            weight=bean.weightStr;
        }
        String three ="";
        if(!TextUtils.isEmpty(bean.isovervolumeDesc)){
            three=bean.isovervolumeDesc;
        }
        holder.packerttext.setText(goodname+" | "+weight+" | "+three);
        String carlong ="";
        if(!TextUtils.isEmpty(bean.carLongName)){
            carlong=bean.carLongName;
        }
        String cartype ="";
        if(!TextUtils.isEmpty(bean.carTypeName)){
            cartype=bean.carTypeName;
        }
        // The car line always has the form "<length>米 | <type>"; with both values missing it reads
        // "米 | ".
        holder.cartext.setText(carlong+"米 | "+cartype);
        // Status "1" gives the quotable label in blue and installs a listener that passes the
        // order id. "2" gives the gray not-quotable label, and any other value the gray
        // already-quoted label. An empty status changes nothing, so the id-less listener set above
        // stays in place.
        if(!TextUtils.isEmpty(bean.quoteOpStatus)){
            if(bean.quoteOpStatus.equals("1")){
                holder.commitprice.setText("可报价");
                holder.commitprice.setBackgroundResource(R.drawable.blue_small_shape);
                holder.commitprice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mcontext,CommitPriceActivity.class);
                        intent.putExtra("id", bean.id);
                        mcontext.startActivity(intent);
                    }
                });
            }
            else if(bean.quoteOpStatus.equals("2")){
                holder.commitprice.setBackgroundResource(R.drawable.gray_small_shape);
                holder.commitprice.setText("不可报价");
            }else{
                holder.commitprice.setBackgroundResource(R.drawable.gray_small_shape);
                holder.commitprice.setText("已报价");
            }
        }
        // The white background is reapplied on each bind.
        holder.white_layout.setBackgroundColor(mcontext.getResources().getColor(R.color.whilte));
        return convertView;
    }
    /**
     * View references looked up once per inflated row and reached through the view's tag.
     * packerttext and cartext hold the two summary lines.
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
        //货物信息
        private TextView packerttext;
        //车辆要求
        private TextView cartext;
    }
}
