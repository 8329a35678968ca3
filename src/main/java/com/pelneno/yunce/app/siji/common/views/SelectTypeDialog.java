/*
 * Bottom styled dialog that shows a grid of car types and reports the chosen label and value to a
 * getitemvalue callback. The list is only stored by the constructor; it reaches the adapter in
 * onCreate, which Dialog calls the first time the dialog is shown. Tapping a cell records that
 * car's label and value and passes the position to the adapter; confirm then hands the recorded
 * pair to the callback and dismisses, while cancel just dismisses. Selection state lives in
 * fields, so a later confirm reuses the last tap.
 */
package com.pelneno.yunce.app.siji.common.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.adpater.SelectTypeAdpater;
import com.pelneno.yunce.app.siji.common.bean.CarType;

import java.util.ArrayList;

public class SelectTypeDialog extends UpPopBottomDialog {
    private MyGridView gridview;
    /**
     * Kept from the constructor; used for resources and the adapter in initView.
     */
    private Context context;
    private TextView title;
    private TextView commit;
    private TextView cancle;
    private EditText input;
    private RelativeLayout middler;
    private RelativeLayout heaer;
    private SelectTypeAdpater adpater;
    private LinearLayout out;
    private getitemvalue value = null;
    private String item;
    private String itemcode;
    private CarType.Car car;
    private int type;

    /**
     * Same list object the caller passed in; its items are given to the adapter once, in initView.
     */
    private ArrayList<CarType.Car> list;

    public SelectTypeDialog(Context context, ArrayList<CarType.Car> list, getitemvalue value) {
        super(context);
        this.context = context;
        this.list = list;
        this.value = value;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after this call, so initView must follow it.
        setContentView(R.layout.selelct_type_dialog);
        initView();
    }

    private void initView() {

        cancle = (TextView) findViewById(R.id.cancle);
        commit = (TextView) findViewById(R.id.next);
        title = (TextView) findViewById(R.id.title);
        middler = (RelativeLayout) findViewById(R.id.middler);
        middler.setBackgroundColor(context.getResources().getColor(R.color.whilte));
        heaer = (RelativeLayout) findViewById(R.id.hedrer);
        heaer.setBackgroundColor(context.getResources().getColor(R.color.whilte));
        gridview = (MyGridView) findViewById(R.id.gridview);

        adpater = new SelectTypeAdpater(context);

        gridview.setAdapter(adpater);
        // A null or empty list leaves the grid empty.
        if (list != null && list.size() > 0) {

            adpater.addDatas(list);
            adpater.notifyDataSetChanged();
        }
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectTypeDialog.this.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no cell was tapped, both values are still null and are passed to the callback
                // as null.
                value.getitemvalue(item, itemcode);
                SelectTypeDialog.this.dismiss();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the car from the grid's own adapter, so the position indexes the adapter's
                // data rather than the constructor list.
                car = (CarType.Car) parent.getAdapter().getItem(position);
                itemcode = car.value;
                item = car.label;
                adpater.clickposition(position);

            }
        });

    }

    public interface getitemvalue {
        void getitemvalue(String value, String code);
    }
}
