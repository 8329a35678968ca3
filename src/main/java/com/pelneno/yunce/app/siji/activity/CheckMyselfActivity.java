/*
 * Lets a driver fill in and submit a verification record made of personal details, one vehicle's
 * details and eight document photos, and shows the review status of a record already on the
 * server. On create it starts an async car-type fetch, then loads the record from the server or,
 * when offline or when the answer is empty, from a JSON draft kept in preferences under
 * CHECKMYSELF. Photos are picked or taken per slot, shown at once and uploaded; the server's image
 * id and display URL are then kept in paired fields that the submit dialog and the draft writer
 * read. The fields form, state and statement tie these steps together: form names the slot in use,
 * state holds the server status string, and statement 8 locks the form for records pending review
 * or approved.
 */
package com.pelneno.yunce.app.siji.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.adpater.CarInfoAdpater;
import com.pelneno.yunce.app.siji.common.bean.AddUserInfoBean;
import com.pelneno.yunce.app.siji.common.bean.CarType;
import com.pelneno.yunce.app.siji.common.bean.CarTypeListBean;
import com.pelneno.yunce.app.siji.common.bean.CheckUserInfoBean;
import com.pelneno.yunce.app.siji.common.bean.CheckUserInfoDataBean;
import com.pelneno.yunce.app.siji.common.bean.PersonDetailBean;
import com.pelneno.yunce.app.siji.common.bean.PictureUpdateBean;
import com.pelneno.yunce.app.siji.common.bean.UserInfoCardBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.DeleteDialog;
import com.pelneno.yunce.app.siji.common.views.InputNameDialog;
import com.pelneno.yunce.app.siji.common.views.InputTypeDialog;
import com.pelneno.yunce.app.siji.common.views.MyListView;
import com.pelneno.yunce.app.siji.common.views.SelectPicPopupWindow;
import com.pelneno.yunce.app.siji.common.views.SelectTypeDialog;
import com.pelneno.yunce.app.siji.common.views.XCRoundRectImageView;
import com.pelneno.yunce.app.siji.fragment.MeFragment;
import com.pelneno.yunce.app.siji.listener.PermissionListener;
import com.pelneno.yunce.app.siji.utilty.LogUtils;
import com.pelneno.yunce.app.siji.utilty.NetTools;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.SelectPhotoTools;
import com.pelneno.yunce.app.siji.utilty.Utilty;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 个人认证
 */
/**
 * @文件名称 : CheckMyselfActivity.java
 * @内容摘要 : 填写信息，上传图片
 */

public class CheckMyselfActivity extends BaseActivity {
	/**
	 * Driver document slots for form 1 to 4: ID front, ID back, driving licence and the
	 * qualification image, in that order, each restored from its AllPath field or filled by an
	 * upload.
	 */
	private XCRoundRectImageView onphoto, backphoto, driverphoto, routephoto;
	private LinearLayout toback, mobilecompany, have, headerphoto;
	/**
	 * promote shows the reviewer's remark for a rejected record and stays hidden otherwise; have
	 * and headerphoto frame the status area and are hidden for an approved record.
	 */
	private TextView title, menu, satetitle, statecontent, commit, myname, mycard, carnumber, carteeype, careelong,cartype,carlong,promote;
	private ImageView stateimage;
	/**
	 * Car document slots for form 5 to 8, the ones the submit checks call 车辆照, 车头行驶证照, 挂车行驶证照 and
	 * 道路运输证照.
	 */
	private XCRoundRectImageView cartypephoto;
	private XCRoundRectImageView carherader;
	private XCRoundRectImageView carlongphoto;
	private XCRoundRectImageView carroutephoto;
	/**
	 * Holds the single loading dialog; showLoading and hideLoading keep it null whenever nothing
	 * is showing.
	 */
	private Dialog loaddialog = null;
	/**
	 * One Gson instance writes and reads the CHECKMYSELF draft, so the bean field names are the
	 * JSON keys on both sides and must not change on only one side.
	 */
	private Gson gson = new Gson();
	/**
	 * statement becomes 8 for server status 1 or 2 and then blocks editing in mOnClick and draft
	 * saving on back; checkphoto becomes 1 only in the status 1 branches and then still lets the
	 * locked image slots open the full-size viewer.
	 */
	private int statement = -1, checkphoto = -1;
	/**
	 * Server status string, labelled by the status branches as 1 pending, 2 approved and 3
	 * rejected; it stays empty until a record with a status is loaded. Status 3 switches
	 * submission from addcheck to update and adds the driver and car ids.
	 */
	private String state = "";
	/**
	 * Record id taken from the server answer or the draft; it is sent as bean.id only on the
	 * update path for a rejected record.
	 */
	private String loginid;
	/**
	 * onecar holds a single car's fields; listviewcar replaces it with the adapter list when the
	 * record has more than one car.
	 */
	private LinearLayout onecar,listviewcar;
	private MyListView carlistview;
	private CarInfoAdpater adpater;
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	// 返回参数(驾驶认证的id,车辆认证的id)
	private String driverid, carid;
	/*
	 * 权限请求requestCode
	 */
	private static final int MY_PERMISSIONS_REQUEST_CAMERA = 6;
	/**
	 * Matched in onRequestPermissionsResult to resume pickPhoto once storage access is granted;
	 * the camera code 6 resumes takePhoto the same way.
	 */
	private static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 7;

	/*
	 * 我的姓名控件
	 */
	private RelativeLayout mynamelayout;
	/* 
	 * 身份证号码输入框布局
	 */
	private RelativeLayout mycardlayout;
	/*
	 * 车牌号码布局
	 */
	private RelativeLayout mycarlayout;
	/*
	 * 车型布局控件
	 */
	private RelativeLayout cartypelayout;
	/*
	 * 车长输入控件
	 */
	private RelativeLayout carlonglayout;
	/*
	 * 存储url地址
	 */
	private String url1, url2,url3,url4,url5,url6,url7,url8;
	/*
	 * 存储上传路径
	 */
	private String url1seq,url2seq,url3seq,url4seq,url5seq,url6seq,url7seq,url8seq;
	/*
	 * 当前选择的图片 1-4:驾驶员证件图片 5-8:车辆证件图片
	 */
	private int form = -1;
	/**
	 * Confirmation dialog, created on the first submit and reused; its button listeners are set
	 * again on every showdialog call.
	 */
	private DeleteDialog showdialog = null;
	/**
	 * Car types from getcartype, null until that request succeeds with a non-empty list; gettype
	 * does nothing while it is null or empty.
	 */
	private ArrayList<CarType.Car> carlist;
	/**
	 * Code of the chosen car type; it is sent as cartype while the visible name goes as cartype1,
	 * so both have to change together, as cartypeSelectListener and the restore paths do.
	 */
	String carcode;
	/*
	 * 车型选择
	 */
	private SelectTypeDialog.getitemvalue cartypeSelectListener = new SelectTypeDialog.getitemvalue() {

		@Override
		public void getitemvalue(String value, String code) {
			// The dialog reports both the display name and the code; keeping the code here is what
			// lets submit and the draft send it, since the text view holds only the name.
			cartype.setText(value);
			carcode=code;

		}
	};
	/*
	 * 输入框
	 */
	private InputNameDialog inputNameDialog = null;
	/*
	 * 更新车长信息
	 */
	private InputTypeDialog inputTypeDialog = null;
	/**
	 * Receives the car length typed into the reused InputTypeDialog; the text goes to carlong,
	 * which submit later parses as a number for the trailer photo rule.
	 */
	InputTypeDialog.GetInputValuevalue inputValueListener= new InputTypeDialog.GetInputValuevalue() {

		@Override
		public void inputvalue(String string, int flag) {
			carlong.setText(string);
			inputNameDialog = null;

		}

	};
	/**
	 * Writes the typed text into the field chosen by the dialog's flag, then drops the dialog
	 * reference so the next getvalue call starts from a fresh dialog.
	 */
	private InputNameDialog.GetInputvalue getvalue = new InputNameDialog.GetInputvalue() {
		@Override
		public void inputvalue(String string, int flag) {
			if (flag == 1) {
				myname.setText(string);
				// Runs before the reference is cleared below, so it only retitles the dialog that
				// has just returned the name.
				inputNameDialog.buildSetTitle("请输入您的姓名");
			} else if(flag == 2){
				mycard.setText(string);
			}else if(flag == 3){
				mycar.setText(string);
			}else{
				//车长信息
				carlong.setText(string);
			}

			inputNameDialog = null;
		}
	};
	/**
	 * 弹出框布局
	 */
	private SelectPicPopupWindow picPopupWindow;;
	/**
	 * Called by SelectPhotoTools with the chosen picture: the bitmap is shown at once in the slot
	 * form names, rounded with radius 5, and the file path is then uploaded. Any form value
	 * outside 1 to 7, including -1, lands in the slot 8 view.
	 */
	SelectPhotoTools.OnPicSelectListener listener = new SelectPhotoTools.OnPicSelectListener() {

		@Override
		public void onPicSelect(Bitmap bm, String imgpath) {
			if (form == 1) {
				onphoto.setImageBitmap(Utilty.toRound(bm, 5));
			} else if (form == 2) {
				backphoto.setImageBitmap(Utilty.toRound(bm, 5));
			} else if(form == 3){
				driverphoto.setImageBitmap(Utilty.toRound(bm, 5));
			}else if(form == 4){
				routephoto.setImageBitmap(Utilty.toRound(bm, 5));
			}else if(form==5){
				cartypephoto.setImageBitmap(Utilty.toRound(bm, 5));
			}else if(form==6){
				carherader.setImageBitmap(Utilty.toRound(bm, 5));
			}else if(form==7){
				carlongphoto.setImageBitmap(Utilty.toRound(bm, 5));
			}else{
				carroutephoto.setImageBitmap(Utilty.toRound(bm, 5));
			}
			// 调用图片上传接口
			uploadImage(imgpath);
		}
	};
	/*
	 * 选择车型dialog
	 */
	private SelectTypeDialog selectTypeDialog = null;
	/**
	 * Plate text view written through getvalue flag 3; submit rejects a plate longer than 10
	 * characters, e.g. an 11-character plate shows 请输入正确的车牌号.
	 */
	private TextView mycar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_myself_activity);
		// All setup happens in initView, which also starts both network loads.
		initView();
	}

	private void initView() {
		toback = (LinearLayout) findViewById(R.id.back_title);
		toback.setOnClickListener(this);
		// This listener replaces the one set just above, since a view holds one click listener;
		// the title bar back thus saves the draft unless the form is locked, the same as the back
		// key in onKeyDown.
		toback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (statement != 8) {
					savesharepreference();
				}
				customFinish();
			}
		});
		commit = (TextView) findViewById(R.id.commit);
		onecar=(LinearLayout)findViewById(R.id.onecar);
		listviewcar=(LinearLayout)findViewById(R.id.common_list);
		carlistview=(MyListView)findViewById(R.id.listview);
		// The adapter is attached empty; it only gets data when a loaded record has more than one
		// car.
		adpater=new CarInfoAdpater(this);
		carlistview.setAdapter(adpater);

		commit.setOnClickListener(this);
		have = (LinearLayout) findViewById(R.id.have);
		have.setVisibility(View.VISIBLE);
		promote = (TextView) findViewById(R.id.promote_message);
		promote.setVisibility(View.GONE);
		headerphoto = (LinearLayout) findViewById(R.id.headr_photo);
		title = (TextView) findViewById(R.id.name_title);
		title.setText(R.string.check_username_me);
		menu = (TextView) findViewById(R.id.menu_text);
		menu.setText(R.string.contract_peole);
		menu.setVisibility(View.VISIBLE);
		stateimage = (ImageView) findViewById(R.id.state_image);
		satetitle = (TextView) findViewById(R.id.titles);
		statecontent = (TextView) findViewById(R.id.content);
		// 点击选择我的姓名
		mynamelayout = (RelativeLayout) findViewById(R.id.my_name_layout);
		mynamelayout.setOnClickListener(this);
		myname = (TextView) findViewById(R.id.my_name_text);
		// 点击选择我的身份证号码
		mycardlayout = (RelativeLayout) findViewById(R.id.my_card_layout);
		mycardlayout.setOnClickListener(this);
		mycard = (TextView) findViewById(R.id.my_card_text);
		// 点击选择我的车牌号码
		mycarlayout = (RelativeLayout) findViewById(R.id.car_layout);
		mycarlayout.setOnClickListener(this);
		mycar = (TextView) findViewById(R.id.car_text);
		// 点击选择车型
		cartypelayout = (RelativeLayout) findViewById(R.id.car_type_layout);
		cartypelayout.setOnClickListener(this);
		cartype = (TextView) findViewById(R.id.car_type_text);
		// 点击选择车长信息
		carlonglayout = (RelativeLayout) findViewById(R.id.car_long_layout);
		carlonglayout.setOnClickListener(this);
		carlong = (TextView) findViewById(R.id.car_long_text);
		// 联系客服
		mobilecompany = (LinearLayout) findViewById(R.id.click_menu);
		mobilecompany.setOnClickListener(this);
		// Replaces the listener set just above, so the tap calls Utilty.mobile with the
		// mobile_company string resource instead of reaching mOnClick.
		mobilecompany.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utilty.mobile(CheckMyselfActivity.this,
						CheckMyselfActivity.this.getResources().getString(
								R.string.mobile_company));

			}
		});
		onphoto = (XCRoundRectImageView) findViewById(R.id.on_phtoto);
		onphoto.setOnClickListener(this);
		backphoto = (XCRoundRectImageView) findViewById(R.id.back_ground);
		backphoto.setOnClickListener(this);
		carnumber = (TextView) findViewById(R.id.car_text);
		carteeype = (TextView) findViewById(R.id.car_type_text);
		careelong = (TextView) findViewById(R.id.car_long_text);
		cartypephoto=(XCRoundRectImageView)findViewById(R.id.car_photo);
		carherader=(XCRoundRectImageView)findViewById(R.id.car_heard_photo);
		carlongphoto=(XCRoundRectImageView)findViewById(R.id.car_long);
		carroutephoto=(XCRoundRectImageView)findViewById(R.id.route_line_photo);
		cartypephoto.setOnClickListener(this);
		carherader.setOnClickListener(this);
		carlongphoto.setOnClickListener(this);
		carroutephoto.setOnClickListener(this);

		// 用户id
		String id = PreferencesUtil
				.getString(CheckMyselfActivity.this, "USER_ID", null);
		driverphoto = (XCRoundRectImageView) findViewById(R.id.driver_photo);
		// An id passed in the intent takes priority over the stored USER_ID; an empty extra is
		// ignored and the stored id stays.
		Intent intent = getIntent();
		if (intent != null) {
			if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
				id = intent.getStringExtra("id");
			}
		}
		driverphoto.setOnClickListener(this);
		//获取车型
		getcartype();
		LogUtils.LOGD("id",id);
		routephoto=(XCRoundRectImageView)findViewById(R.id.route_car);
		routephoto.setOnClickListener(this);
		// getcartype above runs asynchronously, so carlist may still be null when the record
		// arrives; the car type picker only opens once that list is filled.
		getcheckinfo(id);
	}

	/**
	 * Dismisses any current dialog first, so at most one loading dialog exists and the null check
	 * below always passes.
	 */
	private void showLoading(String text) {
		hideLoading();
		if (loaddialog == null) {
			loaddialog = Utilty.createLoadingDialog(this, text);
			loaddialog.show();
		}
	}

	/**
	 * Does nothing when no dialog is held; nulling the field lets showLoading create a new one
	 * next time.
	 */
	private void hideLoading() {
		if (loaddialog != null) {
			loaddialog.dismiss();
			loaddialog = null;
		}
	}

	/**
	 * 未提交保存当前信息
     */
	private void savesharepreference() {
		// 有缓存清除掉
		if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "CHECKMYSELF", null))) {
			// The old draft is removed before the new one is written, so the key only ever holds
			// the latest snapshot of the screen.
			PreferencesUtil.clearSP(context, "CHECKMYSELF");
		}
		// Builds the draft in the same shape getgson reads: one car in carFlowList plus
		// driverFlow, so a restored draft always uses the single-car layout.
		CheckUserInfoBean listbean = new CheckUserInfoBean();
		ArrayList<CarTypeListBean> carlist = new ArrayList<>();
		CarTypeListBean bean = new CarTypeListBean();
		// carnumber, carteeype and careelong are found by the same ids as mycar, cartype and
		// carlong. Each pair is one TextView, so reading either gives the same text.
		bean.carnumber = carnumber.getText().toString();
		// carcode is null until a type is picked or restored, and is stored as such.
		bean.cartype = carcode;
		bean.cartype1 = cartype.getText().toString();
		bean.carPics = url5seq;
		bean.carUrlC = url6seq;
		// Record ids only go into the draft for a rejected record (state 3), matching what submit
		// sends.
		if (state.equals("3")) {
			bean.id = carid;
		}
		bean.founder = PreferencesUtil.getString(CheckMyselfActivity.this, "USER_ACCOUNT", null);
		bean.carlong = carlong.getText().toString();
		bean.gcxxz = url7seq;
		bean.roadTransportCertificateImage = url8seq;
		carlist.add(bean);
		UserInfoCardBean bean1 = new UserInfoCardBean();
		bean1.phone = PreferencesUtil.getString(CheckMyselfActivity.this, "USER_ACCOUNT", null);
		bean1.memberId = PreferencesUtil.getString(CheckMyselfActivity.this, "USER_ID", null);
		bean1.createName = PreferencesUtil.getString(CheckMyselfActivity.this, "USER_ACCOUNT", null);
		if (state.equals("3")) {
			bean1.id = driverid;
		}
		bean1.driver = myname.getText().toString();
		bean1.certificate = mycard.getText().toString();
		bean1.certificatepathfront = url1seq;
		bean1.certificatepathverso = url2seq;
		bean1.licencepath = url3seq;
		bean1.qualificationCertificateImage = url4seq;
		// The AllPath fields take the display URLs. Driver images live in url5 to url8 and car
		// images in url1 to url4, the opposite of their seq fields, and getgson reads them back
		// with the same pairing.
		if (!TextUtils.isEmpty(url5)) {
			bean1.certificatepathfrontAllPath = url5;
		}
		if (!TextUtils.isEmpty(url6)) {
			bean1.certificatepathversoAllPath = url6;
		}
		if (!TextUtils.isEmpty(url7)) {
			bean1.licencepathAllPath = url7;
		}
		if (!TextUtils.isEmpty(url8)) {
			bean1.qualificationCertificateImageAllPath = url8;
		}
		if(!TextUtils.isEmpty(url1)){
			bean.carPicsAllPath=url1;
		}

		if(!TextUtils.isEmpty(url2)){
			bean.carUrlCAllPath=url2;
		}

		if(!TextUtils.isEmpty(url3)){
			bean.gcxxzAllPath=url3;
		}
		if(!TextUtils.isEmpty(url4)){
			bean.roadTransportCertificateImageAllPath=url4;
		}

		listbean.carFlowList = carlist;
		listbean.driverFlow = bean1;
		// Written with the shared Gson; getcheckinfo reads it back as CheckUserInfoBean.class and
		// hands it to getgson.
		PreferencesUtil.setString(context, "CHECKMYSELF", gson.toJson(listbean), null);
		LogUtils.LOGD("set",PreferencesUtil.getString(context, "CHECKMYSELF", null));

	}

	/**
	 * 解析保存的信息
     */
	private void getgson(CheckUserInfoBean checkbean) {
		// A null bean leaves the screen untouched. Text and image fields are only overwritten when
		// the bean holds a non-empty value, so a partial draft keeps whatever the screen already
		// shows.
		if (checkbean != null) {
			/*
			 * 去请求参数ID
			 */
			if(!TextUtils.isEmpty(checkbean.id)){
				loginid=checkbean.id;
			}
			if (checkbean.driverFlow != null) {
				if(!TextUtils.isEmpty(checkbean.driverFlow.driver)){
					myname.setText(checkbean.driverFlow.driver);
				}
				// driverid is taken even when empty, replacing any earlier value; it is only sent
				// for state 3.
				driverid = checkbean.driverFlow.id;
				if(!TextUtils.isEmpty(checkbean.driverFlow.certificate)){
					mycard.setText(checkbean.driverFlow.certificate);
				}
				// Each image restores both halves of its slot: the display URL used for viewing
				// and the seq value that submit checks and sends. Submit looks at the seq, not at
				// the picture on screen.
				if(!TextUtils.isEmpty(checkbean.driverFlow.certificatepathfrontAllPath)){
					url5=checkbean.driverFlow.certificatepathfrontAllPath;
					url1seq=checkbean.driverFlow.certificatepathfront;
					// 加载身份证正面照
					imageLoader.displayImage(checkbean.driverFlow.certificatepathfrontAllPath, onphoto, imgoptions);
				}

				if(!TextUtils.isEmpty(checkbean.driverFlow.certificatepathversoAllPath)){
					// 加载身份证反面照
					imageLoader.displayImage(checkbean.driverFlow.certificatepathversoAllPath, backphoto, imgoptions);
					url6=checkbean.driverFlow.certificatepathversoAllPath;
					url2seq=checkbean.driverFlow.certificatepathverso;
				}
				if(!TextUtils.isEmpty(checkbean.driverFlow.licencepathAllPath)){
					// 加载驾驶证
					imageLoader.displayImage(checkbean.driverFlow.licencepathAllPath, driverphoto, imgoptions);
					url7=checkbean.driverFlow.licencepathAllPath;
					url3seq=checkbean.driverFlow.licencepath;
				}
				if(!TextUtils.isEmpty(checkbean.driverFlow.qualificationCertificateImageAllPath)){
					// 加载资格证图片
					imageLoader.displayImage(checkbean.driverFlow.qualificationCertificateImageAllPath, routephoto, imgoptions);
					url8=checkbean.driverFlow.qualificationCertificateImageAllPath;
					url4seq=checkbean.driverFlow.qualificationCertificateImage;
				}


			}
			// One car fills the single-car fields; two or more go to the adapter list, leaving the
			// single-car fields and their url and seq fields as they were.
			if (checkbean.carFlowList != null && checkbean.carFlowList.size() > 0) {
				//如果一个车牌就显示一个
				if(checkbean.carFlowList.size()==1){
					onecar.setVisibility(View.VISIBLE);
					listviewcar.setVisibility(View.GONE);
					final CarTypeListBean car = checkbean.carFlowList.get(0);
					/*
				 * 车号
				 */
					if(!TextUtils.isEmpty(car.carnumber)){
						carnumber.setText(car.carnumber);
					}

					// carid is taken unconditionally from the single car, even when empty.
					carid = car.id;
					if(!TextUtils.isEmpty(car.cartype1)){
						carteeype.setText(car.cartype1);
						carcode=car.cartype;
					}
					if(!TextUtils.isEmpty(car.carlong)){
						careelong.setText(car.carlong);
					}

					//加载图片
					if(!TextUtils.isEmpty(car.carPicsAllPath)){
						imageLoader.displayImage(car.carPicsAllPath,cartypephoto,imgoptions);
						url1=car.carPicsAllPath;
						url5seq=car.carPics;

					}
					if(!TextUtils.isEmpty(car.carUrlCAllPath)){
						imageLoader.displayImage(car.carUrlCAllPath,carherader,imgoptions);
						url2=car.carUrlCAllPath;
						url6seq=car.carUrlC;
					}
					if(!TextUtils.isEmpty(car.gcxxzAllPath)){
						imageLoader.displayImage(car.gcxxzAllPath,carlongphoto,imgoptions);
						url3=car.gcxxzAllPath;
						url7seq=car.gcxxz;
					}

					if(!TextUtils.isEmpty(car.roadTransportCertificateImageAllPath)){
						//运输证
						imageLoader.displayImage(car.roadTransportCertificateImageAllPath,carroutephoto,imgoptions);
						url4=car.roadTransportCertificateImageAllPath;
						url8seq=car.roadTransportCertificateImage;
					}
				}else {
					//车牌大于一个显示所有

					adpater.addDatas(checkbean.carFlowList);
					adpater.notifyDataSetChanged();
					listviewcar.setVisibility(View.VISIBLE);
					onecar.setVisibility(View.GONE);

				}

			}

			// Any non-empty status hides commit first; only status 3 shows it again, so pending
			// and approved records cannot be resubmitted from here.
			if(!TextUtils.isEmpty(checkbean.status)){
				state=checkbean.status;
				commit.setVisibility(View.GONE);
				have.setVisibility(View.VISIBLE);
				// 待审核
				if (checkbean.status.equals("1")) {
					stateimage.setBackgroundResource(R.drawable.me_base_id_wait);
					satetitle.setText("待审核");
					// Locks the form: mOnClick and the back handlers check this value.
					statement = 8;
					checkphoto = 1;
					// Clears the drawables beside the text fields for the locked states.
					myname.setCompoundDrawables(null, null, null, null);
					mycard.setCompoundDrawables(null, null, null, null);
					carteeype.setCompoundDrawables(null, null, null, null);
					carnumber.setCompoundDrawables(null, null, null, null);
					careelong.setCompoundDrawables(null, null, null, null);
					statecontent.setText("请耐心等待");
					// 已认证
				} else if (checkbean.status.equals("2")) {
					stateimage.setBackgroundResource(R.drawable.me_base_id_success);
					satetitle.setText("已认证");
					statement = 8;
					// An approved record hides have and headerphoto; checkphoto is not set here,
					// so locked image slots only open the viewer if a status 1 was applied
					// earlier.
					have.setVisibility(View.GONE);
					headerphoto.setVisibility(View.GONE);
					statecontent.setText("如有疑问请联系客服");
					myname.setCompoundDrawables(null, null, null, null);
					mycard.setCompoundDrawables(null, null, null, null);
					carteeype.setCompoundDrawables(null, null, null, null);
					carnumber.setCompoundDrawables(null, null, null, null);
					careelong.setCompoundDrawables(null, null, null, null);
					// 认证未通过
				} else if (checkbean.status.equals("3")) {
					stateimage.setBackgroundResource(R.drawable.me_base_id_fail);
					satetitle.setText("认证未通过");
					commit.setVisibility(View.VISIBLE);
					// MeFragment.appstate, when set, is shown first; a reviewer remark then
					// replaces that text and appears in promote above.
					if(!TextUtils.isEmpty(MeFragment.appstate)){
						statecontent.setText(MeFragment.appstate);
					}

					if(checkbean.carDriverAudit!=null){
						if(!TextUtils.isEmpty(checkbean.carDriverAudit.remark)){
							statecontent.setText("请查看上方原因，重新修改并提交！");
							promote.setText(checkbean.carDriverAudit.remark);
							promote.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// An unrecognized status is shown as pending but sets neither statement nor
					// checkphoto, so the fields stay editable while commit stays hidden.
					stateimage.setBackgroundResource(R.drawable.me_base_id_wait);
					satetitle.setText("待审核");
					statecontent.setText("请耐心等待");
				}
			}
		}

	}

	/**
	 * 获取认证信息
	 */
	private void getcheckinfo(final String id) {
		// Offline: a toast, then the saved draft if one exists; nothing else is loaded in this
		// case.
		if (NetTools.getInstance().getNetworkState(this) == NetTools.NETWORK_NONE) {
			toast.setText("无网络连接");
			toast.show();
			if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "CHECKMYSELF", null))) {
				LogUtils.LOGD("get",PreferencesUtil.getString(context, "CHECKMYSELF", null));
				CheckUserInfoBean checkbean = gson.fromJson(PreferencesUtil.getString(context, "CHECKMYSELF", null), CheckUserInfoBean.class);
				getgson(checkbean);
			}
		} else {
			// The loading dialog is hidden first thing in the callback, whatever the outcome.
			showLoading("");
			RequestData.getInstance().checkusreinfo(CheckMyselfActivity.this,id,
					new OnHttpRequestListener<CheckUserInfoDataBean>() {

						@Override
						public void onResult(int requestCode, String requestMessage, CheckUserInfoDataBean result) {
							hideLoading();
							// Only a success equal to the string true counts; any other answer,
							// including a null result, falls back to the draft at the end.
							if (result != null && !TextUtils.isEmpty(result.success) && result.success.equals("true")) {
								if (result.data != null) {
									//请求到信息id
									if(!TextUtils.isEmpty(result.data.id)){
										loginid=result.data.id;
									}
									// The driver part mirrors getgson field by field; a change in
									// one restore path needs the same change in the other.
									if (result.data.driverFlow != null) {
										if(!TextUtils.isEmpty(result.data.driverFlow.driver)){
											myname.setText(result.data.driverFlow.driver);
										}
										driverid = result.data.driverFlow.id;
										if(!TextUtils.isEmpty(result.data.driverFlow.certificate)){
											mycard.setText(result.data.driverFlow.certificate);
										}
										if(!TextUtils.isEmpty(result.data.driverFlow.certificatepathfrontAllPath)){
											url5=result.data.driverFlow.certificatepathfrontAllPath;
											url1seq=result.data.driverFlow.certificatepathfront;
											// 加载身份证正面照
											imageLoader.displayImage(result.data.driverFlow.certificatepathfrontAllPath, onphoto, imgoptions);
										}

										if(!TextUtils.isEmpty(result.data.driverFlow.certificatepathversoAllPath)){
											// 加载身份证反面照
											imageLoader.displayImage(result.data.driverFlow.certificatepathversoAllPath, backphoto, imgoptions);
											url6=result.data.driverFlow.certificatepathversoAllPath;
											url2seq=result.data.driverFlow.certificatepathverso;
										}
										if(!TextUtils.isEmpty(result.data.driverFlow.licencepathAllPath)){
											// 加载驾驶证
											imageLoader.displayImage(result.data.driverFlow.licencepathAllPath, driverphoto, imgoptions);
											url7=result.data.driverFlow.licencepathAllPath;
											url3seq=result.data.driverFlow.licencepath;
										}
										if(!TextUtils.isEmpty(result.data.driverFlow.qualificationCertificateImageAllPath)){
											// 加载资格证图片
											imageLoader.displayImage(result.data.driverFlow.qualificationCertificateImageAllPath, routephoto, imgoptions);
											url8=result.data.driverFlow.qualificationCertificateImageAllPath;
											url4seq=result.data.driverFlow.qualificationCertificateImage;
										}


									} else {
										// Without driverFlow the whole draft is restored through
										// getgson, which can also set car fields, state and the
										// status display; the server's car list and status below
										// then overwrite what they contain.
										if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "CHECKMYSELF", null))) {
											LogUtils.LOGD("get_net",PreferencesUtil.getString(context, "CHECKMYSELF", null));
											CheckUserInfoBean checkbean = gson.fromJson(PreferencesUtil.getString(context, "CHECKMYSELF", null), CheckUserInfoBean.class);
											getgson(checkbean);
										}
									}


									// Same single-car versus list rule as in getgson.
									if (result.data.carFlowList != null && result.data.carFlowList.size() > 0) {

										//如果一个车牌就显示一个
										if(result.data.carFlowList.size()==1){
											onecar.setVisibility(View.VISIBLE);
											listviewcar.setVisibility(View.GONE);
											final CarTypeListBean car = result.data.carFlowList.get(0);
											/*
								 * 车号
								 */
											if(!TextUtils.isEmpty(car.carnumber)){
												carnumber.setText(car.carnumber);
											}

											carid = car.id;
											if(!TextUtils.isEmpty(car.cartype1)){
												carteeype.setText(car.cartype1);
												carcode=car.cartype;
											}
											if(!TextUtils.isEmpty(car.carlong)){
												careelong.setText(car.carlong);
											}

											//加载图片
											if(!TextUtils.isEmpty(car.carPicsAllPath)){
												imageLoader.displayImage(car.carPicsAllPath,cartypephoto,imgoptions);
												url1=car.carPicsAllPath;
												url5seq=car.carPics;

											}
											if(!TextUtils.isEmpty(car.carUrlCAllPath)){
												imageLoader.displayImage(car.carUrlCAllPath,carherader,imgoptions);
												url2=car.carUrlCAllPath;
												url6seq=car.carUrlC;
											}

											if(!TextUtils.isEmpty(car.gcxxzAllPath)){
												imageLoader.displayImage(car.gcxxzAllPath,carlongphoto,imgoptions);
												url3=car.gcxxzAllPath;
												url7seq=car.gcxxz;
											}

											if(!TextUtils.isEmpty(car.roadTransportCertificateImageAllPath)){
												imageLoader.displayImage(car.roadTransportCertificateImageAllPath,carroutephoto,imgoptions);
												url4=car.roadTransportCertificateImageAllPath;
												url8seq=car.roadTransportCertificateImage;
											}
										}else {
											//车牌大于一个显示所有
											adpater.addDatas(result.data.carFlowList);
											adpater.notifyDataSetChanged();
											listviewcar.setVisibility(View.VISIBLE);
											onecar.setVisibility(View.GONE);

										}

									} else {
										// An empty car list also restores the draft, so getgson
										// may run twice in one response when both driverFlow and
										// carFlowList are missing.
										if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "CHECKMYSELF", null))) {
											LogUtils.LOGD("get_net",PreferencesUtil.getString(context, "CHECKMYSELF", null));
											CheckUserInfoBean checkbean = gson.fromJson(PreferencesUtil.getString(context, "CHECKMYSELF", null), CheckUserInfoBean.class);
											getgson(checkbean);
										}
									}
									// An empty server status leaves state, commit and the status
									// display as set before, e.g. by a draft restored above.
									if(!TextUtils.isEmpty(result.data.status)){
										state=result.data.status;
										commit.setVisibility(View.GONE);
										have.setVisibility(View.VISIBLE);
										// 待审核
										if (result.data.status.equals("1")) {
											stateimage.setBackgroundResource(R.drawable.me_base_id_wait);
											satetitle.setText("待审核");
											statement = 8;
											checkphoto = 1;
											myname.setCompoundDrawables(null, null, null, null);
											mycard.setCompoundDrawables(null, null, null, null);
											carteeype.setCompoundDrawables(null, null, null, null);
											carnumber.setCompoundDrawables(null, null, null, null);
											careelong.setCompoundDrawables(null, null, null, null);
											statecontent.setText("请耐心等待");
											// 已认证
										} else if (result.data.status.equals("2")) {
											stateimage.setBackgroundResource(R.drawable.me_base_id_success);
											satetitle.setText("已认证");
											statement = 8;
											have.setVisibility(View.GONE);
											headerphoto.setVisibility(View.GONE);
											statecontent.setText("如有疑问请联系客服");
											myname.setCompoundDrawables(null, null, null, null);
											mycard.setCompoundDrawables(null, null, null, null);
											carteeype.setCompoundDrawables(null, null, null, null);
											carnumber.setCompoundDrawables(null, null, null, null);
											careelong.setCompoundDrawables(null, null, null, null);
											// 认证未通过
										} else if (result.data.status.equals("3")) {
											stateimage.setBackgroundResource(R.drawable.me_base_id_fail);
											satetitle.setText("认证未通过");
											commit.setVisibility(View.VISIBLE);

											if(!TextUtils.isEmpty(MeFragment.appstate)){
												statecontent.setText(MeFragment.appstate);
											}
											if(result.data.carDriverAudit!=null){
												if(!TextUtils.isEmpty(result.data.carDriverAudit.remark)){
													statecontent.setText("请查看上方原因，重新修改并提交！");
													promote.setText(result.data.carDriverAudit.remark);
													promote.setVisibility(View.VISIBLE);
												}
											}

										} else {
											stateimage.setBackgroundResource(R.drawable.me_base_id_wait);
											satetitle.setText("待审核");
											statecontent.setText("请耐心等待");
										}
									}
									// Caches the server record over the draft unless the title
									// reads 未提交; this handler never writes that text itself, so
									// the check depends on what the title already held.
									if(!satetitle.getText().toString().equals("未提交")){
										if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "CHECKMYSELF", null))) {
											PreferencesUtil.clearSP(context, "CHECKMYSELF");
										}
										// Stores result.data rather than a draft built from the
										// screen, so the next offline open shows the server's view
										// of the record.
										PreferencesUtil.setString(context, "CHECKMYSELF", gson.toJson(result.data), null);
										LogUtils.LOGD("set_net",PreferencesUtil.getString(context, "CHECKMYSELF", null));
									}

								}else{
									// A true success with no data also falls back to the draft.
									if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "CHECKMYSELF", null))) {
										LogUtils.LOGD("get_net",PreferencesUtil.getString(context, "CHECKMYSELF", null));
										CheckUserInfoBean checkbean = gson.fromJson(PreferencesUtil.getString(context, "CHECKMYSELF", null), CheckUserInfoBean.class);
										getgson(checkbean);
									}
								}

							} else {
								if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "CHECKMYSELF", null))) {
									LogUtils.LOGD("get_net",PreferencesUtil.getString(context, "CHECKMYSELF", null));
									CheckUserInfoBean checkbean = gson.fromJson(PreferencesUtil.getString(context, "CHECKMYSELF", null), CheckUserInfoBean.class);
									getgson(checkbean);
								}
							}

						}
					});
		}


	}

	@Override
	protected void mOnClick(View v) {
		// While statement is 8 (status 1 or 2) nothing edits or submits; only the viewer branch
		// below can run.
		if (statement != 8) {
			switch (v.getId()) {
			case R.id.my_name_layout:
				// 弹出一个选择框
				getvalue(1);
				break;
			case R.id.my_card_layout:

				getvalue(2);
				break;
			case R.id.car_layout:

				getvalue(3);
				break;
					case R.id.car_type_layout:
						//弹出对话框
						gettype();
				break;
					case R.id.car_long_layout:
						getvalue(4);
						break;
			case R.id.commit:
				//上传个人认证信息
				showdialog();
				break;
			/*
			 * 上传身份证正面照片
			 */
			case R.id.on_phtoto:
				// form is set before any branch, so the popup, the picture callback and the upload
				// all see the slot. In edit mode the popup gets flag 1 when the slot already has a
				// display URL and 0 when it is empty.
				form = 1;
				if (!state.equals("2") && !state.equals("1")) {
					if (!TextUtils.isEmpty(url5)) {
						selectPic(1);
					}else{
						selectPic(0);
					}

				} else {
					if (!TextUtils.isEmpty(url5)) {
						// The viewer gets the URL both as url and as a one-element image_urls
						// list, with title check.
						Intent intent5 = new Intent(this, ImagePagerActivity.class);
						intent5.putExtra("url", url5);
						intent5.putExtra("title", "check");
						ArrayList<String> list1 = new ArrayList<>();
						list1.add(url5);
						intent5.putStringArrayListExtra("image_urls", list1);
						startActivity(intent5);
					}
				}
				break;
			/*
			 * 上传背面照
			 */
			case R.id.back_ground:
				form = 2;
				if (!state.equals("2") && !state.equals("1")) {
					if (!TextUtils.isEmpty(url6)) {
						selectPic(1);
					}else{
						selectPic(0);
					}

				} else {
					if (!TextUtils.isEmpty(url6)) {

						Intent intent5 = new Intent(this, ImagePagerActivity.class);
						intent5.putExtra("url",url6);
						intent5.putExtra("title","check");
						ArrayList<String> list1 = new ArrayList<>();
						list1.add(url6);
						intent5.putStringArrayListExtra("image_urls", list1);
						startActivity(intent5);
					}
				}
				break;
			case R.id.driver_photo:
				form = 3;
				if (!state.equals("2") && !state.equals("1")) {
					if (!TextUtils.isEmpty(url7)) {
						selectPic(1);
					}else{
						selectPic(0);
					}

				} else {
					if (!TextUtils.isEmpty(url7)) {
						Intent intent5 = new Intent(this, ImagePagerActivity.class);
						intent5.putExtra("url",url7);
						intent5.putExtra("title", "check");
						ArrayList<String> list1 = new ArrayList<>();
						list1.add(url7);
						intent5.putStringArrayListExtra("image_urls", list1);
						startActivity(intent5);
					}
				}
				break;
			case R.id.route_car:
				form = 4;
				if (!state.equals("2") && !state.equals("1")) {
					if (!TextUtils.isEmpty(url8)) {
						selectPic(1);
					}else{
						selectPic(0);
					}

				} else {
					if (!TextUtils.isEmpty(url8)) {
						Intent intent5 = new Intent(this, ImagePagerActivity.class);
						intent5.putExtra("url", url8);
						intent5.putExtra("title","check");
						ArrayList<String> list1 = new ArrayList<>();
						list1.add(url8);
						intent5.putStringArrayListExtra("image_urls", list1);
						startActivity(intent5);
					}
				}
				break;
				// Car slots read url1 to url4 for their display URLs, while their seq fields are
				// url5seq to url8seq.
				case R.id.car_photo:
					form=5;
					if (!state.equals("2") && !state.equals("1")) {
						if(TextUtils.isEmpty(url1)){
							selectPic(0);
						}else{
							selectPic(1);
						}

					} else {
						if (!TextUtils.isEmpty(url1)) {
							Intent intent5 = new Intent(this, ImagePagerActivity.class);
							intent5.putExtra("url", url1);
							intent5.putExtra("title", "check");
							ArrayList<String> list1 = new ArrayList<>();
							list1.add(url1);
							intent5.putStringArrayListExtra("image_urls", list1);
							startActivity(intent5);
						}
					}
					break;
				case R.id.car_heard_photo:
					form=6;
					if (!state.equals("2") && !state.equals("1")) {
						if(TextUtils.isEmpty(url2)){
							selectPic(0);
						}else{
							selectPic(1);
						}


					} else {
						if (!TextUtils.isEmpty(url2)) {

							Intent intent5 = new Intent(this, ImagePagerActivity.class);
							intent5.putExtra("url", url2);
							intent5.putExtra("title", "check");
							ArrayList<String> list1 = new ArrayList<>();
							list1.add(url2);
							intent5.putStringArrayListExtra("image_urls", list1);
							startActivity(intent5);
						}
					}
					break;
				case R.id.car_long:
					form=7;
					if (!state.equals("2") && !state.equals("1")) {
						if(TextUtils.isEmpty(url3)){
							selectPic(0);
						}else{
							selectPic(1);
						}

					} else {
						if (!TextUtils.isEmpty(url3)) {
							Intent intent5 = new Intent(this, ImagePagerActivity.class);
							intent5.putExtra("url", url3);
							intent5.putExtra("title", "check");
							ArrayList<String> list1 = new ArrayList<>();
							list1.add(url3);
							intent5.putStringArrayListExtra("image_urls", list1);
							startActivity(intent5);
						}
					}
					break;
				case R.id.route_line_photo:
					form=8;
					if (!state.equals("2") && !state.equals("1")) {
						if(TextUtils.isEmpty(url4)){
							selectPic(0);
						}else{
							selectPic(1);
						}

					} else {
						if (!TextUtils.isEmpty(url4)) {

							Intent intent5 = new Intent(this, ImagePagerActivity.class);
							intent5.putExtra("url", url4);
							intent5.putExtra("title", "check");
							ArrayList<String> list1 = new ArrayList<>();
							list1.add(url4);
							intent5.putStringArrayListExtra("image_urls", list1);
							startActivity(intent5);
						}
					}
					break;
			}
		} else {
			// Only locked records reach here; checkphoto 1, set for status 1, lets image taps open
			// the viewer, and any other value ignores them.
			if (checkphoto == 1) {
				switch (v.getId()) {
				case R.id.on_phtoto:
					if (state.equals("2") || state.equals("1")) {
						if (!TextUtils.isEmpty(url5)) {
							Intent intent5 = new Intent(this, ImagePagerActivity.class);
							intent5.putExtra("url", url5);
							intent5.putExtra("title", "check");
							ArrayList<String> list1 = new ArrayList<>();
							list1.add(url5);
							intent5.putStringArrayListExtra("image_urls", list1);
							startActivity(intent5);
						}
					}
					break;
				case R.id.back_ground:
					if (state.equals("2") || state.equals("1")) {
						if (!TextUtils.isEmpty(url6)) {

							Intent intent5 = new Intent(this, ImagePagerActivity.class);
							intent5.putExtra("url",url6);
							intent5.putExtra("title","check");
							ArrayList<String> list1 = new ArrayList<>();
							list1.add(url6);
							intent5.putStringArrayListExtra("image_urls", list1);
							startActivity(intent5);
						}
					}
					break;
				case R.id.driver_photo:
					if (state.equals("2") || state.equals("1")) {
						if (!TextUtils.isEmpty(url7)) {
							Intent intent5 = new Intent(this, ImagePagerActivity.class);
							intent5.putExtra("url",url7);
							intent5.putExtra("title", "check");
							ArrayList<String> list1 = new ArrayList<>();
							list1.add(url7);
							intent5.putStringArrayListExtra("image_urls", list1);
							startActivity(intent5);
						}
					}
					break;
				case R.id.route_car:
					if (state.equals("2") || state.equals("1")) {
						if (!TextUtils.isEmpty(url8)) {
							Intent intent5 = new Intent(this, ImagePagerActivity.class);
							intent5.putExtra("url", url8);
							intent5.putExtra("title","check");
							ArrayList<String> list1 = new ArrayList<>();
							list1.add(url8);
							intent5.putStringArrayListExtra("image_urls", list1);
							startActivity(intent5);
						}
					}
					break;
					case R.id.car_photo:
						if (state.equals("2") || state.equals("1")) {
							if (!TextUtils.isEmpty(url1)) {
								Intent intent5 = new Intent(this, ImagePagerActivity.class);
								intent5.putExtra("url", url1);
								intent5.putExtra("title", "check");
								ArrayList<String> list1 = new ArrayList<>();
								list1.add(url1);
								intent5.putStringArrayListExtra("image_urls", list1);
								startActivity(intent5);
							}
						}
						break;
					case R.id.car_heard_photo:
						if (state.equals("2") || state.equals("1")) {
							if (!TextUtils.isEmpty(url2)) {

								Intent intent5 = new Intent(this, ImagePagerActivity.class);
								intent5.putExtra("url", url2);
								intent5.putExtra("title", "check");
								ArrayList<String> list1 = new ArrayList<>();
								list1.add(url2);
								intent5.putStringArrayListExtra("image_urls", list1);
								startActivity(intent5);
							}
						}
						break;
					case R.id.car_long:
						if (state.equals("2") || state.equals("1")) {
							if (!TextUtils.isEmpty(url3)) {
								Intent intent5 = new Intent(this, ImagePagerActivity.class);
								intent5.putExtra("url", url3);
								intent5.putExtra("title", "check");
								ArrayList<String> list1 = new ArrayList<>();
								list1.add(url3);
								intent5.putStringArrayListExtra("image_urls", list1);
								startActivity(intent5);
							}
						}
						break;
					case R.id.route_line_photo:
						if (state.equals("2") || state.equals("1")) {
							if (!TextUtils.isEmpty(url4)) {

								Intent intent5 = new Intent(this, ImagePagerActivity.class);
								intent5.putExtra("url", url4);
								intent5.putExtra("title", "check");
								ArrayList<String> list1 = new ArrayList<>();
								list1.add(url4);
								intent5.putStringArrayListExtra("image_urls", list1);
								startActivity(intent5);
							}
						}
						break;
				}
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves the draft unless locked, then finishes through customFinish; returning true
		// keeps the default back handling from running as well.
		if(keyCode== KeyEvent.KEYCODE_BACK){
			if (statement != 8) {
				savesharepreference();
			}
			customFinish();
			return  true;
		}else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Reuses one DeleteDialog; the listeners are set again each time, and the OK handler reads the
	 * fields when pressed, not when the dialog opened.
	 */
	private void showdialog() {
		if (showdialog == null) {
			showdialog = new DeleteDialog(this);
		}
		showdialog.buildSetTitle("确定提交?");
		showdialog.buildSetContent("请保证照片无误");
		showdialog.buildCancleActivity(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showdialog.getDialog().dismiss();

			}
		});
		showdialog.buildOkActivity(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before validation, so a failed check leaves only a toast and
				// commit has to be tapped again.
				showdialog.getDialog().dismiss();
				final AddUserInfoBean bean = new AddUserInfoBean();
				final CarTypeListBean car=new CarTypeListBean();
				car.carnumber=carnumber.getText().toString();
				// Checks stop at the first failure with a toast, in this order: car type, car
				// length, plate length, then the photo seqs.
				if(TextUtils.isEmpty(cartype.getText().toString())){
					toast.setText("请输入车型");
					toast.show();
				}else if(TextUtils.isEmpty(carlong.getText().toString())){
					toast.setText("请输入车长");
					toast.show();
				}else{
					car.cartype=carcode;
					car.cartype1=cartype.getText().toString();
					// These seq values are copied into the car bean before their own checks below;
					// a failed check just drops the bean.
					car.carPics=url5seq;
					car.carUrlC=url6seq;
					if(state.equals("3")){
						car.id=carid;
					}
					//车牌号超过10限制
					if((!TextUtils.isEmpty(mycar.getText().toString())) && mycar.getText().toString().length() > 10){
						toast.setText("请输入正确的车牌号");
						toast.show();
					}else{
						car.founder=PreferencesUtil.getString(CheckMyselfActivity.this,"USER_ACCOUNT",null);
						car.carlong=carlong.getText().toString();
						car.gcxxz=url7seq;
						car.roadTransportCertificateImage=url8seq;
						bean.carFlow=car;

						final UserInfoCardBean bean1 = new UserInfoCardBean();
						bean1.phone=PreferencesUtil.getString(CheckMyselfActivity.this,"USER_ACCOUNT",null);
						bean1.memberId=PreferencesUtil.getString(CheckMyselfActivity.this,"USER_ID",null);
						bean1.createName=PreferencesUtil.getString(CheckMyselfActivity.this,"USER_ACCOUNT",null);
						if(state.equals("3")){
							bean1.id=driverid;
						}
						bean1.driver=myname.getText().toString();
						bean1.certificate=mycard.getText().toString();

						// Photo checks use the seq fields filled by uploads or restores: url1seq
						// is the ID front, url5seq the car photo.
						if(TextUtils.isEmpty(url1seq)){
							toast.setText("请输入身份证正面照");
							toast.show();
						}else if(TextUtils.isEmpty(url2seq)){
							toast.setText("请输入身份证反面照");
							toast.show();
						}else if(TextUtils.isEmpty(url3seq)){
							toast.setText("请输入驾驶证照");
							toast.show();
						}else if(TextUtils.isEmpty(url5seq)){
							toast.setText("请输入车辆照");
							toast.show();
						}else if(TextUtils.isEmpty(url6seq)){
							toast.setText("请输入车头行驶证照");
							toast.show();
						}else if((!TextUtils.isEmpty(carlong.getText().toString()))&&Double.valueOf(carlong.getText().toString())>=13 && TextUtils.isEmpty(url7seq)){
							//挂车行驶证
							toast.setText("请输入挂车行驶证照");
							toast.show();
						}else if(TextUtils.isEmpty(url8seq)){
							toast.setText("请输入道路运输证照");
							toast.show();
						} else{
							bean1.certificatepathfront=url1seq;
							bean1.certificatepathverso=url2seq;
							bean1.licencepath=url3seq;
							// url4seq is copied with no emptiness check, so the qualification
							// image is not required here.
							bean1.qualificationCertificateImage=url4seq;
							bean.driverFlow=bean1;
							//非认证未通过状态走新增接口
							if(!state.equals("3")) {
								RequestData.getInstance().addcheck(CheckMyselfActivity.this,bean,new OnHttpRequestListener<PersonDetailBean>() {

									@Override
									public void onResult(int requestCode,
														 String requestMessage,
														 PersonDetailBean result) {
										// On success the server message is shown and the screen
										// closes; a false success shows the message and stays; a
										// null result or an empty success does nothing.
										if(result!=null){
											if (!TextUtils.isEmpty(result.success)) {
												if(result.success.equals("true")){
													toast.setText(result.message);
													toast.show();
													customFinish();
												}else{
													toast.setText(result.message);
													toast.show();
												}
											}
										}
									}
								});
							}else {//走更新接口
								bean.id=loginid;
								RequestData.getInstance().update(CheckMyselfActivity.this,bean,new OnHttpRequestListener<PersonDetailBean>() {

									@Override
									public void onResult(int requestCode,
														 String requestMessage,
														 PersonDetailBean result) {
										if(result!=null){
											if (!TextUtils.isEmpty(result.success)) {
												if(result.success.equals("true")){
													toast.setText(result.message);
													toast.show();
													customFinish();
												}else{
													toast.setText(result.message);
													toast.show();
												}
											}
										}
									}
								});
							}
						}
					}
				}
			}
		});
		// Shown only after both listeners are in place.
		showdialog.getDialog().show();
	}


	//获取车型
	private void getcartype() {
		// Asks with the key carType; only a true success with a non-empty list replaces carlist,
		// so after a failure gettype keeps doing nothing.
		RequestData.getInstance().getcartype(CheckMyselfActivity.this,"carType",new OnHttpRequestListener<CarType>() {

			@Override
			public void onResult(int requestCode, String requestMessage,
								 CarType result) {
				if(result!=null){
					if(!TextUtils.isEmpty(result.success)){
						if(result.success.equals("true")){
							if(result.data!=null&&result.data.size()>0){
								carlist=result.data;

							}
						}
					}
				}


			}
		});

	}
	/**
	 * 车型选择
	 */
	@SuppressWarnings("deprecation")
	private void gettype() {
		// The dialog is built once with the list as it was then, and reused afterwards.
		if (carlist!=null&&carlist.size()>0) {
			if (selectTypeDialog==null) {
				selectTypeDialog = new SelectTypeDialog(this,carlist,cartypeSelectListener);
			}
			// Gravity and animation are set before show, width and height after the first show,
			// then show is called again; the dialog ends up full width at the bottom.
			Window window = selectTypeDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.MyDialogStylecBottom);
			selectTypeDialog.show();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.getDecorView().setPadding(0, 0, 0, 0);
			window.setAttributes(lp);
			selectTypeDialog.show();
		}
	}
	/**
	 * flag is the dialog flag, not the image slot field form. 1 means name, 2 ID number, 3 plate,
	 * and anything else car length through InputTypeDialog.
	 */
	private void getvalue(final int flag) {
		if(flag==1){
			// A new dialog each time: a kept one still carries the flag of the field it was made for.
			this.inputNameDialog = new InputNameDialog(this, getvalue, flag);
			// The keyboard is raised 200 ms later from the Timer's own thread, after the dialog
			// below has been shown.
			Timer mTimer = new Timer();
			mTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					inputNameDialog.showkeyboard();
				}
			}, 200);
			this.inputNameDialog.buildSetTitle("请输入您的姓名");
			this.inputNameDialog.getDialog().show();
		}else if(flag==2){
			// A new dialog each time: a kept one still carries the flag of the field it was made for.
			this.inputNameDialog = new InputNameDialog(this, getvalue, flag);
			Timer mTimer = new Timer();
			mTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					inputNameDialog.showkeyboard();
				}
			}, 200);
			this.inputNameDialog.buildSetTitle("请输入您的身份证号码");
			this.inputNameDialog.getDialog().show();
		}else if(flag==3){
			// A new dialog each time: a kept one still carries the flag of the field it was made for.
			this.inputNameDialog = new InputNameDialog(this, getvalue, flag);
			Timer mTimer = new Timer();
			mTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					inputNameDialog.showkeyboard();
				}
			}, 200);
			this.inputNameDialog.buildSetTitle("请输入您的车牌");
			this.inputNameDialog.getDialog().show();
		}else{
			// 判断是否为空
			if (this.inputTypeDialog == null) {
				// The car length dialog is created once and reused on every later call.
				this.inputTypeDialog = new InputTypeDialog(this, inputValueListener, flag);
			}
			Timer mTimer = new Timer();
			mTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					inputTypeDialog.showkeyboard();
				}
			}, 200);
			this.inputTypeDialog.buildSetTitle("请输入您的车长(米)");
			if (this.inputTypeDialog != null) {
				this.inputTypeDialog.getDialog().show();
			}
		}
	}
	/*
	 * 弹出图片选择框
	 */
	private SelectPhotoTools photoTools;
	/**
	 * Builds a new popup on each call; photoTools is kept until onActivityResult consumes a result
	 * and is then rebuilt here.
	 */
	private void selectPic(int flag) {
		if (picPopupWindow != null) {
			picPopupWindow = null;
		}
		if (photoTools == null) {
			// Created lazily and shared with the permission callbacks, which check it for null
			// before resuming.
			photoTools = new SelectPhotoTools(CheckMyselfActivity.this,
					Utilty.DEFAULT_TEMP, 480000, 10000);
		}
		picPopupWindow = new SelectPicPopupWindow(CheckMyselfActivity.this,flag, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup closes before the chosen action runs.
				picPopupWindow.dismiss();
				switch (v.getId()) {
				case R.id.btn_take_photo:
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// 如果没有相机权限就请求权限
						if (ContextCompat.checkSelfPermission(CheckMyselfActivity.this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
							// Returns without taking a photo; onRequestPermissionsResult calls
							// takePhoto once the camera grant arrives.
							ActivityCompat.requestPermissions(CheckMyselfActivity.this,new String[] { Manifest.permission.CAMERA },MY_PERMISSIONS_REQUEST_CAMERA);
							return;
						} else {
							// 跳转到调用系统相机
							photoTools.takePhoto(listener);
						}
					} else {
						// 跳转到调用系统相机
						photoTools.takePhoto(listener);
					}
					break;
				case R.id.btn_pick_photo:
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// 如果没有读写权限就请求权限
						if (ContextCompat.checkSelfPermission(CheckMyselfActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// The request code must stay MY_PERMISSIONS_REQUEST_WRITE_STORAGE.
							// Otherwise the grant result would not reach the pickPhoto branch in
							// onRequestPermissionsResult.
							ActivityCompat.requestPermissions(CheckMyselfActivity.this,new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
							return;
						} else {
							// 跳转到调用系统图库
							photoTools.pickPhoto(listener);
						}
					} else {
						photoTools.pickPhoto(listener);
					}

					break;
				// Opens the viewer with the display URL of the slot in form; the mapping mirrors
				// uploadImage, e.g. form 5 shows url1.
				case R.id.btn_check_photo:
					//查看大图
					if(form==1){
						Intent intent5 = new Intent(CheckMyselfActivity.this, ImagePagerActivity.class);
						intent5.putExtra("url", url5);
						intent5.putExtra("title", "check");
						ArrayList<String> list1 = new ArrayList<>();
						list1.add(url5);
						intent5.putStringArrayListExtra("image_urls", list1);
						startActivity(intent5);
					}else if(form==2){
						Intent intent5 = new Intent(CheckMyselfActivity.this, ImagePagerActivity.class);
						intent5.putExtra("url",url6);
						intent5.putExtra("title", "check");
						ArrayList<String> list1 = new ArrayList<>();
						list1.add(url6);
						intent5.putStringArrayListExtra("image_urls", list1);
						startActivity(intent5);
					}else if(form==3){
						Intent intent5 = new Intent(CheckMyselfActivity.this, ImagePagerActivity.class);
						intent5.putExtra("url",url7);
						intent5.putExtra("title", "check");
						ArrayList<String> list1 = new ArrayList<>();
						list1.add(url7);
						intent5.putStringArrayListExtra("image_urls", list1);
						startActivity(intent5);
					}
					else if(form==4){
						Intent intent5 = new Intent(CheckMyselfActivity.this, ImagePagerActivity.class);
						intent5.putExtra("url",url8);
						intent5.putExtra("title", "check");
						ArrayList<String> list1 = new ArrayList<>();
						list1.add(url8);
						intent5.putStringArrayListExtra("image_urls", list1);
						startActivity(intent5);
					}else if(form==5){
							Intent intent5 = new Intent(CheckMyselfActivity.this, ImagePagerActivity.class);
							intent5.putExtra("url",url1);
							intent5.putExtra("title", "check");
							ArrayList<String> list1 = new ArrayList<>();
							list1.add(url1);
							intent5.putStringArrayListExtra("image_urls", list1);
							startActivity(intent5);

					}else if(form==6){
						Intent intent5 = new Intent(CheckMyselfActivity.this, ImagePagerActivity.class);
						intent5.putExtra("url",url2);
						intent5.putExtra("title", "check");
						ArrayList<String> list1 = new ArrayList<>();
						list1.add(url2);
						intent5.putStringArrayListExtra("image_urls", list1);
						startActivity(intent5);

					}else if(form==7){
						Intent intent5 = new Intent(CheckMyselfActivity.this, ImagePagerActivity.class);
						intent5.putExtra("url",url3);
						intent5.putExtra("title", "check");
						ArrayList<String> list1 = new ArrayList<>();
						list1.add(url3);
						intent5.putStringArrayListExtra("image_urls", list1);
						startActivity(intent5);

					}else{
						Intent intent5 = new Intent(CheckMyselfActivity.this, ImagePagerActivity.class);
						intent5.putExtra("url",url4);
						intent5.putExtra("title", "check");
						ArrayList<String> list1 = new ArrayList<>();
						list1.add(url4);
						intent5.putStringArrayListExtra("image_urls", list1);
						startActivity(intent5);
					}
					break;
				}
			}
		});
		// 显示窗口
		picPopupWindow.showPopupWindow(cartypephoto);
	}
	/**
	 * 上传图片
     */
	private void uploadImage(String path) {
		// Uploads without a record id; the answer gives imgSEQ, the value submit sends, and
		// downUrl, the value shown and viewed.
		RequestData.getInstance().uploadphotowithoutid(CheckMyselfActivity.this, path,
				new OnHttpRequestListener<PictureUpdateBean>() {
					@Override
					public void onResult(int requestCode, String requestMessage, PictureUpdateBean result) {
						// The slot is taken from form when the response arrives, not when the
						// upload began. A message other than ok shows the failure toast; ok with
						// an empty downUrl changes nothing, so the local bitmap stays while no seq
						// is stored.
						if (result != null && result.message.equals("ok")) {
							if (result.data != null && !TextUtils.isEmpty(result.data.downUrl)) {
								// Each branch fills the seq and display URL of one slot, e.g. form
								// 1 sets url1seq and url5, form 5 sets url5seq and url1.
								if (form == 1) {
									url1seq=result.data.imgSEQ;
									imageLoader.displayImage(result.data.downUrl, onphoto);
									url5=result.data.downUrl;
								} else if (form == 2) {
									url2seq=result.data.imgSEQ;
									imageLoader.displayImage(result.data.downUrl, backphoto);
									url6=result.data.downUrl;
								} else if(form == 3){
									url3seq=result.data.imgSEQ;
									imageLoader.displayImage(result.data.downUrl, driverphoto);
									url7=result.data.downUrl;
								}else if(form == 4){
									url4seq=result.data.imgSEQ;
									imageLoader.displayImage(result.data.downUrl, routephoto);
									url8=result.data.downUrl;
								}else if(form==5){
									url5seq=result.data.imgSEQ;
									imageLoader.displayImage(result.data.downUrl, cartypephoto);
									url1=result.data.downUrl;
								}else if(form==6){
									url6seq=result.data.imgSEQ;
									imageLoader.displayImage(result.data.downUrl, carherader);
									url2=result.data.downUrl;
								}else if(form==7){
									url7seq=result.data.imgSEQ;
									imageLoader.displayImage(result.data.downUrl, carlongphoto);
									url3=result.data.downUrl;
								}else{
									url8seq=result.data.imgSEQ;
									imageLoader.displayImage(result.data.downUrl, carroutephoto);
									url4=result.data.downUrl;
								}

							}
						} else {
							toast.setText("抱歉,图片上传失败");
							toast.show();
						}

					}
				});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Each request code is checked on its own; a grant resumes the waiting action with the
		// photoTools built in selectPic.
		if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
			// 请求被取消时grantResults可能为空
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// 申请成功，进行相应调用
				if (photoTools != null) {
					photoTools.takePhoto(listener);
				} else {
					// photoTools is null if onActivityResult consumed a result in the meantime;
					// the toast asks the user to open the picker again.
					toast.setText("请重新开启");
					toast.show();
				}
			} else {
				toast.setText("您没有获取拍照权限，请重新安装接受权限");
				toast.show();
			}
		}
		if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_STORAGE) {
			// 请求被取消时grantResults可能为空
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				if (photoTools != null) {
					photoTools.pickPhoto(listener);
				} else {
					toast.setText("请重新开启");
					toast.show();
				}
			} else {
				toast.setText("您没有选择照片权限，请重新安装接受权限");
				toast.show();
			}
		}
		if (requestCode == REQUEST_EXTERNAL_STORAGE) {
			// 请求被取消时grantResults可能为空
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				selectPic(form);
			} else {
				toast.setText("您没有选择照片权限，请重新安装接受权限");
				toast.show();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 获取图片
		if (resultCode == RESULT_OK) {
			// A true return means photoTools handled this request code; it is then dropped so the
			// next selectPic builds a fresh one.
			if (photoTools != null && photoTools.onActivityResult(requestCode, resultCode, data)) {
				photoTools = null;
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
/*
 * 拨打电话
 */
	private void permission(){
		requestRunPermisssion(new String[]{Manifest.permission.CALL_PHONE},new PermissionListener(){

			@Override
			public void onGranted() {
				//打电话
				String calllphone=null;
				if(!TextUtils.isEmpty(SpalshActivity.mobilephone)){
					calllphone=SpalshActivity.mobilephone;
				}else{
					calllphone=CheckMyselfActivity.this.context.getString(R.string.mobile_company);
				}
				if(!TextUtils.isEmpty(calllphone)){
					Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+calllphone));
					startActivity(intent);
				}
			}

			@Override
			public void onDenied(List<String> deniedPermission) {
				for(String permission:deniedPermission){
					Toast.makeText(CheckMyselfActivity.this, "被拒绝的权限："+permission, Toast.LENGTH_SHORT).show();
				}
			}

		});}


}
