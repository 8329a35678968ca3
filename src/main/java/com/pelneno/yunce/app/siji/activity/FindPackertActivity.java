/*
 * Builds a freight search form in which the user picks an origin, a destination and an optional
 * vehicle length and type, then launches SearchReasltActivity with a SearchEventBean. Tapping the
 * origin or destination header opens a shared panel with that side's saved history and a province
 * grid read from the city_new.json asset; the user can take a province whole or open its city
 * list. startposion records which side the open panel fills, and uptype/downtype record whether
 * the chosen code is province-level (1) or city-level (2), which the ensure handler turns into
 * province or city code fields. Each pick is written to MyApplication.dbHelper, whose history
 * feeds the single-side and full-route grids, and the three open/closed flags are kept in step
 * with panel visibility.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.adpater.SelectAreaAdpater;
import com.pelneno.yunce.app.siji.adpater.SelectFullAreaAdpater;
import com.pelneno.yunce.app.siji.adpater.SelectHisttoryAreaAdpater;
import com.pelneno.yunce.app.siji.adpater.SelectTypeAdpater;
import com.pelneno.yunce.app.siji.application.MyApplication;
import com.pelneno.yunce.app.siji.common.bean.CarType;
import com.pelneno.yunce.app.siji.common.bean.City;
import com.pelneno.yunce.app.siji.common.bean.LocalFromAreaBean;
import com.pelneno.yunce.app.siji.common.bean.LocalFromToAreaBean;
import com.pelneno.yunce.app.siji.common.bean.Province;
import com.pelneno.yunce.app.siji.common.bean.SearchEventBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.MyGridView;
import com.pelneno.yunce.app.siji.utilty.AssetsUtils;
import com.pelneno.yunce.app.siji.utilty.RequestData;

import java.util.ArrayList;
import java.util.List;

public class FindPackertActivity  extends BaseActivity{
	private LinearLayout selelctendarea;
	/**
	 * Province names in asset order; the province grid shows this list and its click handler
	 * indexes into it by position.
	 */
	private ArrayList<String> firstList = new ArrayList<>();
	/**
	 * Province codes from the asset, appended only when areaId is non-empty.
	 */
	private ArrayList<String> firstcode = new ArrayList<>();
	/**
	 * Per-province city name lists, one inner list per province; a province's list also gets a
	 * leading whole-province entry once it is opened in the city grid.
	 */
	private ArrayList<ArrayList<String>> secondList = new ArrayList<>();
	/**
	 * Per-province city code lists matching secondList; opening a province pushes the province
	 * code to the front, so position 0 holds that code.
	 */
	private ArrayList<ArrayList<String>> secondcode = new ArrayList<>();
	private SelectAreaAdpater newselectadpater;
	private MyGridView historygridview;
	private SelectHisttoryAreaAdpater historyadpater;
	private MyGridView fullgridview;
	private SelectFullAreaAdpater fullAreaAdpater;
	private MyGridView selelctgridview;
	private MyGridView selelctcitygridview;
	private LinearLayout selectstartarea;
	private SelectAreaAdpater newselectcityadpater;
	private TextView title;
	private LinearLayout toback;
	private TextView cartypetext;
	private LinearLayout showgridview;
	private LinearLayout  selectcartype;
	private TextView cartype;
	private LinearLayout showcargridview;
	private MyGridView carlonggridview;
	private MyGridView cartypegridview;
	private SelectTypeAdpater carlongadpater;
	private SelectTypeAdpater cartypeadpater;
	private ArrayList<CarType.Car> carlist;
	private ArrayList<CarType.Car> carlonglist;
	/**
	 * Province grid position last tapped; the city grid handler uses it to choose the inner lists
	 * of secondList and secondcode, so it must be set before the city grid is shown.
	 */
	private int currestposition=-1;
	/**
	 * Chosen vehicle length and type; both start null and are set to position 0 when the vehicle
	 * panel opens.
	 */
	private CarType.Car carlongbean;
	private CarType.Car cartypebean;
	/**
	 * 1 when startcode is a province code (province tapped directly, whole-province entry, or
	 * history marked "1"), 2 when it is a city code; -1 until the first pick.
	 */
	private   int  uptype=-1;
	/**
	 * Same meaning as uptype, for endcode.
	 */
	private   int downtype=-1;
	private TextView ensure;
	private LinearLayout  header;
	private TextView messgae;
	private ImageView first;
	private ImageView sec;
	private ImageView thd;
	private TextView start;
	private TextView end;
	private TextView backcity;
	private LinearLayout showbottom;
	/**
	 * Area codes of the chosen origin and destination; ensure will not search until both are
	 * non-empty, and reset empties them.
	 */
	private String startcode;
	private String endcode;
	/**
	 * 1 while the area panel fills the origin, 2 for the destination; set by the header clicks and
	 * read by every area grid click handler.
	 */
	private int startposion;
	// dropdown toggle states: 1 = closed, 2 = open
	private int startState=1;
	private int endState=1;
	private  int carTypeState=1;
	private ScrollView scrollView;
	private TextView reset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_packert_activity);
		initview();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Binds views and attaches adapters and listeners, then loads vehicle options through
	 * RequestData, route history from the database and provinces from assets. The area and vehicle
	 * panels start hidden and the bottom section starts visible.
	 */
	private void initview() {
		toback = (LinearLayout) findViewById(R.id.back_title);
		toback.setOnClickListener(this);
		title = (TextView) findViewById(R.id.name_title);
		title.setText(R.string.find_packert);
		carlonggridview = (MyGridView) findViewById(R.id.carlong_gridview);
		cartypegridview = (MyGridView) findViewById(R.id.cartype_gridview);
		carlongadpater = new SelectTypeAdpater(this);
		carlonggridview.setAdapter(carlongadpater);
		cartypeadpater = new SelectTypeAdpater(this);
		cartypegridview.setAdapter(cartypeadpater);
		messgae = (TextView) findViewById(R.id.text);
		header = (LinearLayout) findViewById(R.id.select_area);
		scrollView= (ScrollView) findViewById(R.id.scrollview);
		header.setBackgroundColor(getResources().getColor(R.color.whilte));
		cartype = (TextView) findViewById(R.id.cccc);
		historygridview = (MyGridView) findViewById(R.id.history_gridview);
		selelctgridview = (MyGridView) findViewById(R.id.slelect_gridview);
		historyadpater = new SelectHisttoryAreaAdpater(this);
		newselectadpater = new SelectAreaAdpater(this);
		historygridview.setAdapter(historyadpater);
		selelctgridview.setAdapter(newselectadpater);
		showgridview = (LinearLayout) findViewById(R.id.show_gridview);
		showgridview.setVisibility(View.GONE);
		selectstartarea = (LinearLayout) findViewById(R.id.start_adress);
		selelctendarea = (LinearLayout) findViewById(R.id.end_adress);
		selectstartarea.setOnClickListener(this);
		selelctendarea.setOnClickListener(this);
		newselectcityadpater = new SelectAreaAdpater(this);
		selelctcitygridview = (MyGridView) findViewById(R.id.slelect_city_gridview);
		selelctcitygridview.setAdapter(newselectcityadpater);
		selelctcitygridview.setVisibility(View.GONE);
		selelctgridview.setVisibility(View.VISIBLE);
		backcity = (TextView) findViewById(R.id.back_city);
		backcity.setOnClickListener(this);
		ensure = (TextView) findViewById(R.id.ensure);
		ensure.setOnClickListener(this);
		showbottom = (LinearLayout) findViewById(R.id.show);
		showbottom.setVisibility(View.VISIBLE);
		fullAreaAdpater = new SelectFullAreaAdpater(this);
		fullgridview = (MyGridView) findViewById(R.id.history_full_gridview);
		fullgridview.setAdapter(fullAreaAdpater);
		selectcartype = (LinearLayout) findViewById(R.id.car_tye);
		selectcartype .setOnClickListener(this);
		okcar = (TextView) findViewById(R.id.ok_car);
		okcar.setOnClickListener(this);
		showcargridview = (LinearLayout) findViewById(R.id.show_cartype_gridview);
		showcargridview.setVisibility(View.GONE);
		showcargridview.setBackgroundColor(getResources().getColor(R.color.whilte));
		start= (TextView) findViewById(R.id.start_adress_text);
		end= (TextView) findViewById(R.id.end_adress_text);
		first= (ImageView) findViewById(R.id.start_adress_icon);
		sec= (ImageView) findViewById(R.id.end_adreess_icon);
		thd= (ImageView) findViewById(R.id.car_tye_icon);
		cartypetext= (TextView) findViewById(R.id.cccc);
		reset= (TextView) findViewById(R.id.reset);
		reset.setOnClickListener(this);
		// The vehicle adapters are filled inside the request listener callbacks, not here.
		getcartype();
		backcity.setVisibility(View.GONE);
		getfullstartend();
		// Needs newselectadpater to exist already, because it pushes firstList into that adapter.
		getcitydata();
		initlistern();
		// Taps in the vehicle grids only record and highlight the chosen bean; the header label is
		// written later by the ok_car click.
		carlonggridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				carlongbean = (CarType.Car) adapterView.getAdapter().getItem(position);
				carlongadpater.clickposition(position);
			}
		});
		cartypegridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				cartypebean = (CarType.Car) adapterView.getAdapter().getItem(position);
				cartypeadpater.clickposition(position);
			}
		});
	}

	/**
	 * Fills the full-route grid from saved origin-destination pairs; a null or empty result leaves
	 * the adapter untouched.
	 */
	private void getfullstartend() {
		List<LocalFromToAreaBean> queryFromToCityHistoryNums = MyApplication.dbHelper.queryFromToCityHistoryNums();
		if (queryFromToCityHistoryNums!=null&&queryFromToCityHistoryNums.size()>0){
			fullAreaAdpater.addDatas(queryFromToCityHistoryNums);
			fullAreaAdpater.notifyDataSetChanged();
		}
	}

	/**
	 * Wires the four area grids: single-side history, provinces, cities and full routes.
	 */
	private void initlistern() {
		historygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int posion, long l) {
				// A history bean's belong flag decides the level: "1" marks a province-level code,
				// anything else a city-level one.
				LocalFromAreaBean bean = (LocalFromAreaBean) adapterView.getAdapter().getItem(posion);
				if (startposion==1){
					if (bean!=null) {
						start.setText(bean.city);
						if (bean.belong.equals("1")){
							uptype=1;
							startcode = bean.citycode;
						}else {
							uptype=2;
							startcode = bean.citycode;
						}
					}
				}else{
					if (bean!=null) {
						end.setText(bean.city);
						if (bean.belong.equals("1")){
							downtype=1;
							endcode = bean.citycode;
						}else {
							downtype=2;
							endcode = bean.citycode;
						}
					}
				}
				// Only the panel and bottom section are toggled here; the open/closed flags,
				// arrows and text colours are left as they are.
				showgridview.setVisibility(View.GONE);
				showbottom.setVisibility(View.VISIBLE);
			}
		});
		selelctgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,  int posion, long l) {
				// Stored for the city grid handler, which reads it on a later click.
				currestposition=posion;
				// The first four province entries are taken whole and never open a city list;
				// every other entry opens its cities.
				if(posion<4){
					if(startposion==1){
						// Saved as history with belong "1"; the last argument is the side, 1 for
						// origin, matching startposion.
						MyApplication.dbHelper.insertAddFromCity(firstList.get(currestposition),firstcode.get(currestposition),"1",1);
						start.setText(firstList.get(currestposition));
						startcode = firstcode.get(currestposition);
						showgridview.setVisibility(View.GONE);
						showbottom.setVisibility(View.VISIBLE);
						uptype=1;
					}else{
						end.setText(firstList.get(currestposition));
						MyApplication.dbHelper.insertAddFromCity(firstList.get(currestposition), firstcode.get(currestposition), "1", 2);
						endcode = firstcode.get(currestposition);
						downtype=1;
						showgridview.setVisibility(View.GONE);
						showbottom.setVisibility(View.VISIBLE);
					}
					// Closing sequence shared with the city grid handler: every flag back to 1,
					// both grids and both panels hidden, all arrows and text colours restored.
					backcity.setVisibility(View.GONE);
					startState=1;
					endState=1;
					carTypeState=1;
					selelctcitygridview.setVisibility(View.GONE);
					selelctgridview.setVisibility(View.GONE);
					showgridview.setVisibility(View.GONE);
					showcargridview.setVisibility(View.GONE);
					first.setBackgroundResource(R.drawable.home_find_arrow);
					sec.setBackgroundResource(R.drawable.home_find_arrow);
					thd.setBackgroundResource(R.drawable.home_find_arrow);
					start.setTextColor(getResources().getColor(R.color.black));
					end.setTextColor(getResources().getColor(R.color.black));
					cartypetext.setTextColor(getResources().getColor(R.color.black));
					showgridview.setVisibility(View.GONE);
					showbottom.setVisibility(View.VISIBLE);
				}else{
					// Empties the city adapter before refilling, so cities of a previously opened
					// province do not stay in the grid.
					if(newselectcityadpater!=null&&newselectcityadpater.getDatas()!=null&&newselectcityadpater.getDatas().size()>0){
						newselectcityadpater.clearDatas();
					}
					String  firstname = firstList.get(currestposition);
					ArrayList<String> citys = secondList.get(posion);
					// The province code and "全" plus the name go to the front of this province's
					// stored lists, which change in place. On a first open, cities [A, B] of
					// province X become [全X, A, B]; on a later open the insert gives [全X, 全X, A,
					// B], the equality check finds the repeat and drops it, so the entry appears
					// once however often X is opened.
					secondcode.get(currestposition).add(0,firstcode.get(currestposition));
					citys.add(0, "全" + firstname);
					if(citys.get(0).equals(citys.get(1))){
						citys.remove(0);
						secondcode.get(currestposition).remove(0);
					}
					// City grid positions line up with this list, which is why the city handler
					// reads secondList and secondcode by the clicked position.
					newselectcityadpater.addDatas(citys);
					newselectcityadpater.notifyDataSetChanged();
					selelctcitygridview.setVisibility(View.VISIBLE);
					selelctgridview.setVisibility(View.GONE);
					backcity.setVisibility(View.VISIBLE);

				}
			}
		});
		selelctcitygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Position 0 is the whole-province entry added on opening, so it records a
				// province-level code (1); other positions are cities (2). The belong flag passed
				// to insertAddFromCity follows the same rule, and the last argument gives the
				// side.
				if (startposion==1){
					if (position==0){
						uptype=1;
						MyApplication.dbHelper.insertAddFromCity(secondList.get(currestposition).get(position), secondcode.get(currestposition).get(position), "1", 1);
					}else{
						uptype=2;
						MyApplication.dbHelper.insertAddFromCity(secondList.get(currestposition).get(position),  secondcode.get(currestposition).get(position), "2", 1);
					}
					start.setText(secondList.get(currestposition).get(position));
					startcode = secondcode.get(currestposition).get(position);
				}else{
					if(position==0){
						downtype=1;
						MyApplication.dbHelper.insertAddFromCity(secondList.get(currestposition).get(position), secondcode.get(currestposition).get(position), "1", 2);
					}else{
						downtype=2;
						MyApplication.dbHelper.insertAddFromCity(secondList.get(currestposition).get(position), secondcode.get(currestposition).get(position), "2", 2);
					}
					endcode = secondcode.get(currestposition).get(position);
					end.setText(secondList.get(currestposition).get(position));
				}
				backcity.setVisibility(View.GONE);
				startState=1;
				endState=1;
				carTypeState=1;
				selelctcitygridview.setVisibility(View.GONE);
				selelctgridview.setVisibility(View.GONE);
				showgridview.setVisibility(View.GONE);
				showcargridview.setVisibility(View.GONE);
				first.setBackgroundResource(R.drawable.home_find_arrow);
				sec.setBackgroundResource(R.drawable.home_find_arrow);
				thd.setBackgroundResource(R.drawable.home_find_arrow);
				start.setTextColor(getResources().getColor(R.color.black));
				end.setTextColor(getResources().getColor(R.color.black));
				cartypetext.setTextColor(getResources().getColor(R.color.black));
				showgridview.setVisibility(View.GONE);
				showbottom.setVisibility(View.VISIBLE);
			}
		});
		fullgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                 LocalFromToAreaBean bean = (LocalFromToAreaBean) adapterView.getAdapter().getItem(position);
				// A route history entry fills both sides at once, and only when both saved codes
				// are non-empty; findex and eindex hold each side's level flag.
				if(!TextUtils.isEmpty(bean.startcitycode)&&!TextUtils.isEmpty(bean.endcitycode)){
					start.setText(bean.startcity);
					startcode=bean.startcitycode;
					if (bean.findex.equals("1")){
						uptype=1;
					}else{
						uptype=2;
					}
					if (bean.eindex.equals("1")){
						downtype=1;
					}else{
						downtype=2;
					}
					end.setText(bean.endcity);
					endcode=bean.endcitycode;
					// Highlights the chosen route; reset clears the highlight with
					// clickposition(-1).
					fullAreaAdpater.clickposition(position);
				}
			}
		});
	}

	@Override
	protected void mOnClick(View view) {
		switch (view.getId()) {
			case R.id.start_adress:
				// Opening the origin side scrolls to the top, shows the province grid rather than
				// a stale city list, marks side 1, highlights its arrow and text, and loads origin
				// history.
				if(startState==1){
					scrollView.smoothScrollTo(0,0);
					selelctcitygridview.setVisibility(View.GONE);
					selelctgridview.setVisibility(View.VISIBLE);
					startposion = 1;
					showgridview.setVisibility(View.VISIBLE);
					showbottom.setVisibility(View.GONE);
					showcargridview.setVisibility(View.GONE);
					first.setBackgroundResource(R.drawable.home_find_arrows);
					sec.setBackgroundResource(R.drawable.home_find_arrow);
					thd.setBackgroundResource(R.drawable.home_find_arrow);
					start.setTextColor(getResources().getColor(R.color.blue));
					end.setTextColor(getResources().getColor(R.color.black));
					cartypetext.setTextColor(getResources().getColor(R.color.black));
					messgae.setText("历史始发地");
					startState=2;
					carTypeState=1;
					endState=1;
					update(1);
				}else{
					// A second tap closes the panel; startposion stays 1.
					startState=1;
					selelctcitygridview.setVisibility(View.GONE);
					selelctgridview.setVisibility(View.GONE);
					startposion = 1;
					showgridview.setVisibility(View.GONE);
					showbottom.setVisibility(View.VISIBLE);
					showcargridview.setVisibility(View.GONE);
					first.setBackgroundResource(R.drawable.home_find_arrow);
					sec.setBackgroundResource(R.drawable.home_find_arrow);
					thd.setBackgroundResource(R.drawable.home_find_arrow);
					start.setTextColor(getResources().getColor(R.color.black));
					end.setTextColor(getResources().getColor(R.color.black));
					cartypetext.setTextColor(getResources().getColor(R.color.black));
				}
				break;

			case R.id.end_adress:
				if(endState==1){
					scrollView.smoothScrollTo(0,0);
					selelctcitygridview.setVisibility(View.GONE);
					selelctgridview.setVisibility(View.VISIBLE);
					// Mirrors the origin branch with side 2, destination text and update(2).
					startposion = 2;
					messgae.setText("历史目的地");
					startState=1;
					carTypeState=1;
					showgridview.setVisibility(View.VISIBLE);
					showbottom.setVisibility(View.GONE);
					showcargridview.setVisibility(View.GONE);
					sec.setBackgroundResource(R.drawable.home_find_arrows);
					first.setBackgroundResource(R.drawable.home_find_arrow);
					thd.setBackgroundResource(R.drawable.home_find_arrow);
					end.setTextColor(getResources().getColor(R.color.blue));
					start.setTextColor(getResources().getColor(R.color.black));
					cartypetext.setTextColor(getResources().getColor(R.color.black));
					endState=2;
					update(2);
				}else{
				endState=1;
				selelctcitygridview.setVisibility(View.GONE);
				selelctgridview.setVisibility(View.GONE);
				startposion = 2;
				showgridview.setVisibility(View.GONE);
				showbottom.setVisibility(View.VISIBLE);
				showcargridview.setVisibility(View.GONE);
				first.setBackgroundResource(R.drawable.home_find_arrow);
				sec.setBackgroundResource(R.drawable.home_find_arrow);
				thd.setBackgroundResource(R.drawable.home_find_arrow);
				start.setTextColor(getResources().getColor(R.color.black));
				end.setTextColor(getResources().getColor(R.color.black));
				cartypetext.setTextColor(getResources().getColor(R.color.black));
				}

				break;
			// Returns from a city list to the province grid without choosing anything;
			// currestposition keeps its value.
			case R.id.back_city:
				selelctcitygridview.setVisibility(View.GONE);
				selelctgridview.setVisibility(View.VISIBLE);
				backcity.setVisibility(View.GONE);
				break;
			case R.id.back_title:
				customFinish();
				break;
			case R.id.car_tye:
				// Opening the vehicle panel preselects position 0 in both grids, which is the "不限"
				// entry that getcartype puts first, so both beans point at that entry until the
				// user picks another.
				if(carTypeState==1){
					endState = 1;
					startState = 1;
					carTypeState = 2;
					showgridview.setVisibility(View.GONE);
					showbottom.setVisibility(View.GONE);
					showcargridview.setVisibility(View.VISIBLE);
					thd.setBackgroundResource(R.drawable.home_find_arrows);
					sec.setBackgroundResource(R.drawable.home_find_arrow);
					first.setBackgroundResource(R.drawable.home_find_arrow);
					cartypetext.setTextColor(getResources().getColor(R.color.blue));
					end.setTextColor(getResources().getColor(R.color.black));
					start.setTextColor(getResources().getColor(R.color.black));
					carlongadpater.clickposition(0);
					cartypeadpater.clickposition(0);
					carlongbean=carlongadpater.getData(0);
					cartypebean=cartypeadpater.getData(0);
				}else{
					carTypeState=1;
					selelctcitygridview.setVisibility(View.GONE);
					selelctgridview.setVisibility(View.GONE);
					showgridview.setVisibility(View.GONE);
					showbottom.setVisibility(View.VISIBLE);
					showcargridview.setVisibility(View.GONE);
					first.setBackgroundResource(R.drawable.home_find_arrow);
					sec.setBackgroundResource(R.drawable.home_find_arrow);
					thd.setBackgroundResource(R.drawable.home_find_arrow);
					start.setTextColor(getResources().getColor(R.color.black));
					end.setTextColor(getResources().getColor(R.color.black));
					cartypetext.setTextColor(getResources().getColor(R.color.black));
				}
				break;
			// Closes the vehicle panel and writes the header label. If either bean is null, a
			// toast asks for a choice and the label stays as it was. Equal labels, as when both
			// are the "不限" entry, show "不限"; otherwise the two labels are joined, so length "L"
			// and type "T" give "LT".
			case R.id.ok_car:
				showgridview.setVisibility(View.GONE);
				showbottom.setVisibility(View.VISIBLE);
				showcargridview.setVisibility(View.GONE);
				if(carlongbean==null||cartypebean==null){
					 toast.setText("请选择车长或车型");
					toast.show();
				}else{
					if(!TextUtils.isEmpty(carlongbean.label)&&!TextUtils.isEmpty(cartypebean.label)){
						if(carlongbean.label.equals(cartypebean.label)){
							cartype.setText("不限");
						}else {
							cartype.setText(carlongbean.label + cartypebean.label);
						}
					}
				}

				break;
			// Restores the placeholder texts and empties both codes, so ensure refuses to search
			// until new areas are picked. The vehicle beans, uptype and downtype keep their
			// values.
			case R.id.reset:
				start.setText(R.string.start_adreess);
				end.setText(R.string.end_adreess);
				cartype.setText(R.string.car_type);
				startcode="";
				endcode="";
				startState=1;
				endState=1;
				carTypeState=1;
				fullAreaAdpater.clickposition(-1);
				selelctcitygridview.setVisibility(View.GONE);
				selelctgridview.setVisibility(View.GONE);
				showgridview.setVisibility(View.GONE);
				showcargridview.setVisibility(View.GONE);
				first.setBackgroundResource(R.drawable.home_find_arrow);
				sec.setBackgroundResource(R.drawable.home_find_arrow);
				thd.setBackgroundResource(R.drawable.home_find_arrow);
				start.setTextColor(getResources().getColor(R.color.black));
				end.setTextColor(getResources().getColor(R.color.black));
				cartypetext.setTextColor(getResources().getColor(R.color.black));
				showgridview.setVisibility(View.GONE);
				showbottom.setVisibility(View.VISIBLE);
				break;
			case R.id.ensure:
				// Needs both codes; saves the route to history before building the search bean.
				if(!TextUtils.isEmpty(startcode)&&!TextUtils.isEmpty(endcode)){
					MyApplication.dbHelper.insertAddFromToCity(start.getText().toString(), startcode, uptype + "", end.getText().toString(), endcode, downtype + "");
					SearchEventBean  bean = new SearchEventBean();
					// Level 1 codes go into the province fields and all others into the city
					// fields, so only one field of each pair is set.
					if(uptype==1){
						bean.startProvinceCode=startcode;
					}else{
						bean.startCityCode=startcode;
					}
					if(downtype==1){
						bean.endProvinceCode=endcode;
					}else{
						bean.endCityCode=endcode;
					}
					// With no vehicle chosen, both names are sent as empty strings; otherwise each
					// side copies its bean's value only when that bean's label is non-empty.
					if(carlongbean==null&&cartypebean==null){
						bean.carLongName="";
						bean.cartype="";
					}else{
						if(carlongbean!=null) {
							if (!TextUtils.isEmpty(carlongbean.label) ) {
								bean.carLongName = carlongbean.value;
							}
						}
						if(cartypebean!=null){
							if(!TextUtils.isEmpty(cartypebean.label) ) {
								bean.cartype =  cartypebean.value;
							}
						}
					}
					// The bean travels as a Serializable extra under "search", and this screen
					// finishes after starting the results screen.
					Intent intent = new Intent(FindPackertActivity.this, SearchReasltActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("search", bean);
					intent.putExtras(bundle);
					startActivity(intent);
					customFinish();
				}else{
					toast.setText(R.string.ensure_start);
					toast.show();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Loads the history for side type (1 origin, 2 destination) into the history grid. Existing
	 * items are replaced only when the query returns something, so an empty result keeps what was
	 * shown before. It then closes the other side's flag and resets that side's arrow and text,
	 * and the vehicle header's arrow and text.
	 */
	private void update(int type) {
		List<LocalFromAreaBean> list = MyApplication.dbHelper.queryFromCityHistoryNum(type);
		if (list != null && list.size() > 0) {
			if (historyadpater!=null&&historyadpater.getDatas()!=null&&historyadpater.getDatas().size()>0){
				historyadpater.clearDatas();
			}
			historyadpater.addDatas(list);
			historyadpater.notifyDataSetChanged();
		}
		if(type==1){
			endState=1;
			sec.setBackgroundResource(R.drawable.home_find_arrow);
			thd.setBackgroundResource(R.drawable.home_find_arrow);
			end.setTextColor(getResources().getColor(R.color.black));
			cartypetext.setTextColor(getResources().getColor(R.color.black));
		}else{
			startState=1;
			first.setBackgroundResource(R.drawable.home_find_arrow);
			thd.setBackgroundResource(R.drawable.home_find_arrow);
			start.setTextColor(getResources().getColor(R.color.black));
			cartypetext.setTextColor(getResources().getColor(R.color.black));
		}
	}

	//获取车型，车长
	private void getcartype() {
		// Two separate requests fill the type grid ("carType") and the length grid ("carLong").
		// Each gets a "不限" entry with only its label set, placed before the received items, and
		// the vehicle panel preselects that entry at position 0.
		carlist = new ArrayList<CarType.Car>();
		carlonglist = new ArrayList<CarType.Car>();
		RequestData.getInstance().getcartype(FindPackertActivity.this,"carType",new OnHttpRequestListener<CarType>() {
			@Override
			public void onResult(int i, String s, CarType carType) {
				// Unless the result is non-null, its success field is "true" and its data is
				// non-empty, the grid stays empty.
				if(carType!=null&&!TextUtils.isEmpty(carType.success)&&carType.success.equals("true")){
					if (carType.data != null && carType.data.size() > 0) {
						CarType.Car car = new CarType.Car();
						car.label="不限";
						carlist.add(car);
						carlist.addAll(carType.data);
						if (carlist != null && carlist.size() > 0) {
							cartypeadpater.addDatas(carlist);
							cartypeadpater.notifyDataSetChanged();
						}
					}
				}
			}
		});
		RequestData.getInstance().getcartype(FindPackertActivity.this,"carLong",new OnHttpRequestListener<CarType>() {
			@Override
			public void onResult(int i, String s, CarType carType) {
				if(carType!=null&&!TextUtils.isEmpty(carType.success)&&carType.success.equals("true")){
					if (carType.data != null && carType.data.size() > 0) {
						CarType.Car car = new CarType.Car();
						car.label="不限";
						carlonglist.add(car);
						carlonglist.addAll(carType.data);
						if (carlonglist != null && carlonglist.size() > 0) {
							carlongadpater.addDatas(carlonglist);
							carlongadpater.notifyDataSetChanged();
						}
					}
				}
			}
		});
	}
	//获取城市数据
	private void getcitydata(){
		// Clears all four lists before reading, so a repeat call rebuilds them instead of
		// appending.
		if(firstList!=null&&firstList.size()>0){
			firstList.clear();
		}
		if(firstcode!=null&&firstcode.size()>0){
			firstcode.clear();
		}
		if(secondcode!=null&&secondcode.size()>0){
			secondcode.clear();
		}
		if(secondList!=null&&secondList.size()>0){
			secondList.clear();
		}
			ArrayList<Province> data = new ArrayList<>();
			// Reads the asset and parses it with fastjson into Province objects; each province
			// adds its name, its code when present, and matching city name and code lists.
			String json = AssetsUtils.readText(FindPackertActivity.this, "city_new.json");
			data.addAll(JSON.parseArray(json, Province.class));
			int size = data.size();
			for (int x = 0; x < size; x++) {
				Province pro = data.get(x);
				firstList.add(pro.areaName);
				if (!TextUtils.isEmpty(pro.areaId)){
					firstcode.add(pro.areaId);
				}
				ArrayList<City> cities = pro.cities;
				ArrayList<String> xcity = new ArrayList<>();
				ArrayList<String> ycity = new ArrayList<>();
				int size1 = cities.size();
				for (int y = 0; y < size1; y++) {
					City cit = cities.get(y);
					xcity.add(cit.areaName);
					ycity.add(cit.areaId);
				}
				secondcode.add(ycity);
				secondList.add(xcity);
			}
		// Only the province names reach the grid; codes and cities are looked up by position when
		// an entry is clicked.
		newselectadpater.addDatas(firstList);
		newselectadpater.notifyDataSetChanged();
	}
	/**
	 * Confirm button of the vehicle panel, declared here and bound in initview like the other
	 * views.
	 */
	private TextView okcar;
}
