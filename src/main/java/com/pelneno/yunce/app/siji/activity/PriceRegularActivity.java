/*
 * Shows the price_regular_activity layout with its title set to the price_regular string; tapping
 * the back area closes the screen through customFinish.
 */
package com.pelneno.yunce.app.siji.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;

public class PriceRegularActivity extends BaseActivity{

    private LinearLayout toback;
    private TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_regular_activity);
        initview();
    }

    private void initview() {
        toback = (LinearLayout) findViewById(R.id.back_title);
        toback.setOnClickListener(this);
        title = (TextView) findViewById(R.id.name_title);
        title.setText(R.string.price_regular);
    }
    /**
     * Only the back area is handled; any other click falls to default and does nothing.
     */
    @Override
    protected void mOnClick(View v){
        switch (v.getId()){
            case R.id.back_title:customFinish();
                break;

            default:
                break;
        }
    }
}
