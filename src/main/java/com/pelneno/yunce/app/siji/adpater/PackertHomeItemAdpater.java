/*
 * Fills each row of a freight-order list from a RemcondDataItemBean and decides what the row's
 * quote button does. mGetView inflates a row only once and keeps its views in a Holder stored as
 * the view's tag. On every bind it rewrites all texts, so a recycled row never shows an earlier
 * order's values. The button's label and color follow quoteOpStatus. When a quotable order is
 * clicked, the car type and length saved in PreferencesUtil are compared with the order: a full
 * match opens CommitPriceActivity directly, and any mismatch goes through showDialog first.
 * setsize must be called with the list length before the last row's separator is hidden.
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
import com.pelneno.yunce.app.siji.common.views.DeleteDialog;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;

/**
 * 货源的列表
 *
 */
public class PackertHomeItemAdpater extends BaseDataAdapter<RemecondPackertDetailBean.RemcondDataItemBean> {
     /**
      * Created lazily and reused by every row. showDialog replaces its title and both click
      * handlers on each call, so the latest call decides which order id the OK button opens.
      */
     private DeleteDialog mismatchDialog = null;
    private Context mcontext;
    /**
     * Row count as passed to setsize. The default of -1 matches no position, so until setsize is
     * called every row keeps its separator.
     */
    private int size=-1;

    public PackertHomeItemAdpater(Context con) {
        super(con);
        mcontext=con;
    }

    @Override
    protected View mGetView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        // A new row is inflated only when the list has no recycled view to hand over. The Holder
        // saved with setTag lets later binds skip the findViewById lookups.
        if(convertView==null){
            holder=new Holder();
            convertView = mLayoutInflater.inflate(R.layout.packert_home_list_item, null);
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
            holder.background=convertView.findViewById(R.id.background);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        final RemecondPackertDetailBean.RemcondDataItemBean bean=getData(position);
        // An empty field clears the text a recycled view showed for an earlier order.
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
        if(!TextUtils.isEmpty(bean.quoteCount)){
            holder.numpriced.setText(bean.quoteCount);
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
        // A missing goods name, weight or over-volume note becomes an empty string, so the line
        // always keeps both separators. For example, a name of "Steel" with nothing else gives
        // "Steel |  | ".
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
        // Both views are made visible again on every bind, because a recycled row may have had its
        // separator hidden while it was the last row.
        holder.commitprice.setVisibility(View.VISIBLE);
        holder.background.setVisibility(View.VISIBLE);
        //最后一条不显示分隔背景
        if(position==size-1){
           holder.background.setVisibility(View.GONE);
        }
        // The car line always has the form "<length>米 | <type>". With both values empty it reads
        // "米 | ".
        holder.cartext.setText(carlong+"米 | "+cartype);
        // Only a non-empty status changes the button. "1" gives the blue quote label, "2" gives
        // the gray not-quotable label, and any other value gives the gray already-quoted label.
        if(!TextUtils.isEmpty(bean.quoteOpStatus)){
            if(bean.quoteOpStatus.equals("1")){
                holder.commitprice.setText("我要报价");
                holder.commitprice.setBackgroundResource(R.drawable.blue_small_shape);
            }
            else if(bean.quoteOpStatus.equals("2")){
                holder.commitprice.setBackgroundResource(R.drawable.gray_small_shape);
                holder.commitprice.setText("不可报价");
            }else{
                holder.commitprice.setBackgroundResource(R.drawable.gray_small_shape);
                holder.commitprice.setText("已报价");
            }
        }
        // The listener is set again on each bind so that it captures this position's bean, not the
        // bean a recycled row held before. Using "1".equals keeps a null status from throwing.
        holder.commitprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("1".equals(bean.quoteOpStatus)) {
                    // If the saved car type or car length, or the order's car type, is empty, the
                    // click does nothing.
                    if (!TextUtils.isEmpty(PreferencesUtil.getString(mcontext, "CAR_TYPE_NAME", null)) && !TextUtils.isEmpty(PreferencesUtil.getString(mcontext, "CAR_LONG_NAME", null)) && bean.carTypeName != null) {
                        // The car type matches when the order's carTypeName contains the saved
                        // type as a substring, so an order of "A,B" matches a saved "B". The car
                        // length must be exactly equal. Only a match on both skips the dialog.
                        if (bean.carTypeName.contains(PreferencesUtil.getString(mcontext, "CAR_TYPE_NAME", null)) && PreferencesUtil.getString(mcontext, "CAR_LONG_NAME", null).equals(bean.carLongName)) {
                            Intent intent = new Intent(mcontext, CommitPriceActivity.class);
                            intent.putExtra("id", bean.id);
                            mcontext.startActivity(intent);
                        } else if (!bean.carTypeName.contains(PreferencesUtil.getString(mcontext, "CAR_TYPE_NAME", null)) && !PreferencesUtil.getString(mcontext, "CAR_LONG_NAME", null).equals(bean.carLongName)) {
                            showDialog(1, bean.id);
                        } else if (!bean.carTypeName.contains(PreferencesUtil.getString(mcontext, "CAR_TYPE_NAME", null))) {
                            showDialog(2, bean.id);
                        } else {
                            showDialog(3, bean.id);
                        }
                    }
                }
            }
        });
        // The white color is applied on every bind, including to recycled rows.
        holder.white_layout.setBackgroundColor(mcontext.getResources().getColor(R.color.whilte));
        return convertView;
    }
    /**
     * Asks whether to quote despite a car mismatch. Type 1 means type and length both differ, 2
     * means only the type differs, and any other value means only the length differs. Confirming
     * opens CommitPriceActivity with the order id and closes the dialog; cancelling only closes
     * it.
     */
    private void showDialog(int type, final String id){
        if(mismatchDialog==null){
           mismatchDialog=new DeleteDialog(mcontext);
        }
        if(type==1){
            mismatchDialog.buildSetTitle("车型和车长不符合订单要求");
        }else if(type==2){
            mismatchDialog.buildSetTitle("车型不符合订单要求");
        }else{
            mismatchDialog.buildSetTitle("车长不符合订单要求");
        }

        mismatchDialog.buildSetContent("是否确定继续报价?");
        // Both handlers are rebuilt on each call so they hold this call's id, because the same
        // dialog object serves every row.
        mismatchDialog.buildOkActivity(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext,CommitPriceActivity.class);
                intent.putExtra("id", id);
                mcontext.startActivity(intent);
                mismatchDialog.getDialog().dismiss();
            }
        });
        mismatchDialog.buildCancleActivity(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mismatchDialog.getDialog().dismiss();
            }
        });
        mismatchDialog.getDialog().show();
    }

    /**
     * Stores the row count used to find the last row. notifyDataSetChanged makes the visible rows
     * bind again, so the separator rule takes effect at once.
     */
    public void setsize(int num){
        size=num;
        notifyDataSetChanged();
    }



    /**
     * View references looked up once per inflated row and kept as that row's tag. background is
     * the separator strip that is hidden on the last row.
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
        private View background;
    }

}
