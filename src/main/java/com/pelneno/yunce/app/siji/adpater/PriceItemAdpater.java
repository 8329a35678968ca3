/*
 * Binds quoted orders into price_list_item rows, showing the route, the quote, order number,
 * loading time, addresses and goods and car summaries. mGetView inflates a row only when there is
 * no recycled view and keeps its views in a Holder tag. It clears every text whose value is empty,
 * so reused rows carry no old data. The type passed to the constructor selects one of two modes.
 * In mode 1 the verification button and status line are hidden; with any other value they depend
 * on caStatus and on whether quotation and extraFee are both present.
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
import com.pelneno.yunce.app.siji.activity.CheckMyselfActivity;
import com.pelneno.yunce.app.siji.common.bean.RemecondPackertDetailBean;

/**
 *货源报价的列表
 *
 */
public class PriceItemAdpater extends BaseDataAdapter<RemecondPackertDetailBean.RemcondDataItemBean> {
    private Context mcontext;
    //type==1时隐藏认证按钮和状态
    private int type;

    public PriceItemAdpater(Context con,int type) {
        super(con);
        mcontext=con;
        this.type=type;
    }

    @Override
    protected View mGetView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        // Views are inflated and looked up only for a fresh row. A recycled row returns its Holder
        // from getTag.
        if(convertView==null){
            holder=new Holder();
            convertView = mLayoutInflater.inflate(R.layout.price_list_item, null);
            //起始地址
            holder.startadree=(TextView)convertView.findViewById(R.id.start_adress);
            //到达地址
            holder.endadree=(TextView)convertView.findViewById(R.id.end_adress);
            //报价
            holder.numpriced=(TextView)convertView.findViewById(R.id.price);
            //订单号
            holder.orderno=(TextView)convertView.findViewById(R.id.order_no);
            //发货时间
            holder.time=(TextView)convertView.findViewById(R.id.time);
            //装货地址
            holder.intoadree=(TextView)convertView.findViewById(R.id.into_adress);
            //卸货地址
            holder.loadadreess=(TextView)convertView.findViewById(R.id.load_adress);
            //去认证
            holder.commitprice=(TextView)convertView.findViewById(R.id.to_price);
            holder.linearLayout=(LinearLayout)convertView.findViewById(R.id.background);
            //货物信息
            holder.packerttext=(TextView)convertView.findViewById(R.id.packert_detail);
            //车辆要求
            holder.cartext=(TextView)convertView.findViewById(R.id.car_detail);
            holder.state=(TextView)convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        // The background is set to white on every bind, so recycled rows get the same color.
        holder.linearLayout.setBackgroundColor(mcontext.getResources().getColor(R.color.whilte));
        final RemecondPackertDetailBean.RemcondDataItemBean bean=getData(position);
        if(!TextUtils.isEmpty(bean.startAddr)){
            holder.startadree.setText(bean.startAddr);
        }else{
            holder.startadree.setText("");
        }
        if(!TextUtils.isEmpty(bean.endAddr)){
            holder.endadree.setText(bean.endAddr);
        }else{
            holder.endadree.setText("");
        }
        // The price field shows bean.quotation; an empty quotation clears it.
        if(!TextUtils.isEmpty(bean.quotation)){
            holder.numpriced.setText(bean.quotation);
        }else{
            holder.numpriced.setText("");
        }
        if(!TextUtils.isEmpty(bean.orderno)){
            holder.orderno.setText(bean.orderno);
        }else{
            holder.orderno.setText("");
        }
        if(!TextUtils.isEmpty(bean.loadGoodsTimeStr)){
            holder.time.setText(bean.loadGoodsTimeStr);
        }else{
            holder.time.setText("");
        }
        if(!TextUtils.isEmpty(bean.loadFirstAddr)){
            holder.intoadree.setText(bean.loadFirstAddr);
        }else{
            holder.intoadree.setText("");
        }
        if(!TextUtils.isEmpty(bean.unloadLastAddr)){
            holder.loadadreess.setText(bean.unloadLastAddr);
        }else{
            holder.loadadreess.setText("");
        }
        String goodname ="";
        if(!TextUtils.isEmpty(bean.goodsname)){
            goodname=bean.goodsname;
        }
        String weight ="";
        if(!TextUtils.isEmpty(bean.weightStr)){
            weight=bean.weightStr;
        }
        // Mode 1 hides both views whatever the bean holds. Otherwise each row sets their
        // visibility both ways, so a recycled row never keeps the previous row's choice.
        if(type==1){
            holder.commitprice.setVisibility(View.GONE);
            holder.state.setVisibility(View.GONE);
        }else{
            // Only caStatus "1" shows the verification button, which opens CheckMyselfActivity.
            // Its listener is set only in this branch; in every other case the button is GONE, so
            // no older listener can be clicked.
            if(!TextUtils.isEmpty(bean.caStatus)&&bean.caStatus.equals("1")){
                holder.commitprice.setVisibility(View.VISIBLE);
                holder.commitprice.setBackgroundResource(R.drawable.blue_small_shape);
                holder.commitprice.setText("去认证");
                holder.commitprice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mcontext.startActivity(new Intent(mcontext,CheckMyselfActivity.class));
                    }
                });
            } else{
                holder.commitprice.setVisibility(View.GONE);
            }

            // The deal message needs both values. For example, quotation "800" and extraFee "100"
            // produce text saying the quote has closed with a net 800 yuan and a deposit of 100
            // yuan. If either value is empty, the line is hidden.
            if(!TextUtils.isEmpty(bean.quotation)&&!TextUtils.isEmpty(bean.extraFee)){
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setText("您的报价已成交,净得"+bean.quotation+"元,定金"+bean.extraFee+"元,如需帮助请联系客服.");
            }else{
                holder.state.setVisibility(View.GONE);
            }

        }
        // Missing goods name, weight or over-volume note become empty strings, so the line always
        // reads "<name> | <weight> | <note>".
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
        // Car length is followed by the 米 unit and then the car type; with both missing the line
        // reads "米 | ".
        holder.cartext.setText(carlong+"米 | "+cartype);
        return convertView;
    }
    /**
     * View references looked up once per inflated row. state is the deal message line, and
     * linearLayout is the row view found by the id background.
     */
    class Holder{
        //起始地址
        private TextView startadree;
        //状态
        private TextView state;
        //到达地址
        private TextView endadree;
        //报价
        private TextView numpriced;
        //订单号
        private TextView orderno;
        //发货时间
        private TextView time;
        //装货地址
        private TextView intoadree;
        //卸货地址
        private TextView loadadreess;
        //去认证
        private TextView commitprice;
        //白色框
        private LinearLayout linearLayout;
        //货物信息
        private TextView packerttext;
        //车辆要求
        private TextView cartext;
    }
}
