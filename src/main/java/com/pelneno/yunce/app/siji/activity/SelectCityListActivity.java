/*
 * Lets the user pick a region from the city_new.json asset and returns it to the caller as "city"
 * and "code" extras with RESULT_OK. getcitydata builds parallel name and code lists: one top-level
 * list of provinces and one nested list per province, which both click handlers index by grid
 * position. The first four province entries are returned at once. Any later one swaps to a second
 * grid of its cities, headed by an added "全"+province item that carries the province code.
 * currestposition records the chosen province so the city-grid click can find its lists.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.adpater.SelectAreaAdpater;
import com.pelneno.yunce.app.siji.common.bean.City;
import com.pelneno.yunce.app.siji.common.bean.Province;
import com.pelneno.yunce.app.siji.common.views.MyGridView;
import com.pelneno.yunce.app.siji.utilty.AssetsUtils;

import java.util.ArrayList;

//选择区域界面
public class SelectCityListActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title, backcoty;
    private RelativeLayout background;
    private MyGridView princegridview, citygridview;
    private SelectAreaAdpater newselectadpater, newselectcityadpater;
    private TextView selctcity;
    /**
     * Parallel lists: firstList and firstcode are indexed by province, secondList and secondcode
     * by province and then city. The click handlers rely on these indices matching.
     */
    private ArrayList<String> firstList = new ArrayList<String>();
    private ArrayList<String> firstcode = new ArrayList<String>();
    private ArrayList<ArrayList<String>> secondList = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<String>> secondcode = new ArrayList<ArrayList<String>>();
    /**
     * Province index tapped last, -1 until the first tap; a city tap always comes after one, since
     * the city grid stays hidden until then.
     */
    private int currestposition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_list_activity);
        initview();
    }

    private void initview() {
        back = (LinearLayout) findViewById(R.id.back_title);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.name_title);
        princegridview = (MyGridView) findViewById(R.id.slelect_gridview);
        citygridview = (MyGridView) findViewById(R.id.slelect_city_gridview);
        newselectadpater = new SelectAreaAdpater(this);
        newselectcityadpater = new SelectAreaAdpater(this);
        princegridview.setAdapter(newselectadpater);
        selctcity = (TextView) findViewById(R.id.select_city);
        selctcity.setText(R.string.select_price);
        background = (RelativeLayout) findViewById(R.id.background);
        background.setBackgroundColor(getResources().getColor(R.color.whilte));
        citygridview.setAdapter(newselectcityadpater);
        Intent intent = getIntent();
        // Only a "from" of "start" gets the start-address title. Any other non-empty value gets
        // the end-address title, and a missing one keeps the layout's title.
        if (!TextUtils.isEmpty(intent.getStringExtra("from"))) {
            if (intent.getStringExtra("from").equals("start")) {
                title.setText(R.string.start_adreess);
            } else {
                title.setText(R.string.end_adreess);
            }
        }
        getcitydata();
        initgridviewlistern();
    }

    private void initgridviewlistern() {
        princegridview.setVisibility(View.VISIBLE);
        backcoty = (TextView) findViewById(R.id.back_city);
        backcoty.setOnClickListener(this);
        backcoty.setVisibility(View.GONE);
        citygridview.setVisibility(View.GONE);
        princegridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currestposition = position;
                // Entries at positions 0 to 3 return the province itself; positions 4 and above
                // open its city list.
                if(position>=4) {
                    if (null != newselectcityadpater && newselectcityadpater.getDatas() != null && newselectcityadpater.getDatas().size() > 0) {
                        newselectcityadpater.clearDatas();
                    }
                    String priknename = firstList.get(currestposition);
                    ArrayList<String> city = secondList.get(position);
                    // The province code and the "全"+name label are inserted at the front of the
                    // stored lists themselves, so they stay there for later taps on the same
                    // province.
                    secondcode.get(currestposition).add(0, firstcode.get(currestposition));
                    city.add(0, "全" + priknename);
                    // 已加过"全省"项时去掉重复的一项
                    if (city.get(0).equals(city.get(1))) {
                        // Example: cities [A, B] become [全X, A, B] on the first tap. A second tap
                        // makes [全X, 全X, A, B], and this removal restores [全X, A, B], with the
                        // code list trimmed in step.
                        city.remove(0);
                        secondcode.get(currestposition).remove(0);
                    }
                    newselectcityadpater.addDatas(city);
                    newselectcityadpater.notifyDataSetChanged();
                    princegridview.setVisibility(View.GONE);
                    citygridview.setVisibility(View.VISIBLE);
                    selctcity.setText(R.string.select_city);
                    backcoty.setVisibility(View.VISIBLE);
                }else{
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("city", firstList.get(currestposition));
                    bundle.putString("code", firstcode.get(currestposition));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    customFinish();
                }
            }
        });
        citygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Index 0 is the added province-wide item, so choosing it returns the "全" label
                // with the province code.
                bundle.putString("city", secondList.get(currestposition).get(position));
                bundle.putString("code", secondcode.get(currestposition).get(position));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                customFinish();
            }
        });
    }

    @Override
    protected void mOnClick(View v) {
        switch (v.getId()) {
            case R.id.back_city:
                // Back only swaps the grids; the city grid keeps its items until the next province
                // tap clears them.
                princegridview.setVisibility(View.VISIBLE);
                citygridview.setVisibility(View.GONE);
                backcoty.setVisibility(View.GONE);
                break;
            case R.id.back_title:
                customFinish();
                break;
            default:
                break;
        }
    }

    private void getcitydata() {
        ArrayList<Province> data = new ArrayList<Province>();
        String json = AssetsUtils.readText(this, "city_new.json");
        data.addAll(JSON.parseArray(json, Province.class));
        for (int x = 0, p = data.size(); x < p; x++) {
            Province pro = data.get(x);
            firstList.add(pro.areaName);
            // Codes are added only when non-empty, so a position in firstcode matches the same
            // position in firstList only while every province has an areaId.
            if (!TextUtils.isEmpty(pro.areaId)) {
                firstcode.add(pro.areaId);
            }
            ArrayList<City> cities = pro.cities;
            ArrayList<String> xcities = new ArrayList<String>();
            ArrayList<String> code = new ArrayList<String>();
            // Each province's city names and codes are collected in the same order, which keeps
            // secondList and secondcode index-aligned for the city-grid lookup.
            for (int y = 0, o = cities.size(); y < o; y++) {
                City cit = cities.get(y);
                xcities.add(cit.areaName);
                code.add(cit.areaId);
            }
            secondcode.add(code);
            secondList.add(xcities);
        }
        newselectadpater.addDatas(firstList);
        newselectadpater.notifyDataSetChanged();
    }


}
